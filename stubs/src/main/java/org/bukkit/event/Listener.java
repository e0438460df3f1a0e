/* Stand-in for Bukkit's Listener, not the real one: a class with @EventHandler methods. */
package org.bukkit.event;

public interface Listener {
}
