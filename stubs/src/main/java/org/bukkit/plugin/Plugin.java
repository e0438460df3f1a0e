/* Stand-in for Bukkit's Plugin, not the real one: what registerEvents takes. */
package org.bukkit.plugin;

public interface Plugin {
}
