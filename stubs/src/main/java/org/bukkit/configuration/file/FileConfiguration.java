/* Stand-in for Bukkit's FileConfiguration, not the real one: settings kept in memory. */
package org.bukkit.configuration.file;

import java.util.HashMap;
import java.util.Map;

public abstract class FileConfiguration {
	private final Map<String, Object> values = new HashMap<String, Object>();

	public void set(String path, Object value) {
		values.put(path, value);
	}
}
