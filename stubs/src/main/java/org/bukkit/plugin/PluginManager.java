/* Stand-in for Bukkit's PluginManager, not the real one: the members the plugin calls. */
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {
	void registerEvents(Listener listener, Plugin plugin);
}
