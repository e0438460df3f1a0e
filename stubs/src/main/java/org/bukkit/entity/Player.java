/* Stand-in for Bukkit's Player, not the real one: a player is a command sender. */
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
}
