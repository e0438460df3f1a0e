/* Stand-in for Bukkit's CommandSender, not the real one: the members the plugin calls. */
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);

	boolean isOp();
}
