// Stand-in for Bukkit's console sender: its messages are printed as they are; it has every permission.
package org.bukkit.command;

import org.bukkit.Bukkit;

public class ConsoleCommandSender implements CommandSender {
	public void sendMessage(String message) {
		Bukkit.getServer().print(message);
	}

	public boolean hasPermission(String node) {
		return true;
	}
}
