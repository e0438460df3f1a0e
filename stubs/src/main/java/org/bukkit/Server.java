/* Stand-in for Bukkit's Server, not the real one: the members the plugin calls. */
package org.bukkit;

import java.util.Collection;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {
	Logger getLogger();

	PluginManager getPluginManager();

	Collection<? extends Player> getOnlinePlayers();
}
