// Stand-in for Bukkit's ChatColor: the colour codes the plug-ins use.
package org.bukkit;

public enum ChatColor {
	DARK_GREEN('2'), GOLD('6'), GREEN('a'), AQUA('b'), RED('c'), YELLOW('e'), WHITE('f');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public String toString() {
		return "\u00a7" + code;
	}
}
