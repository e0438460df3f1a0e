/* Stand-in for Bukkit's ChatColor, not the real one: the colours the plugin uses. */
package org.bukkit;

public enum ChatColor {
	AQUA('b');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
