// Stand-in for Bukkit's CommandSender.
package org.bukkit.command;

public interface CommandSender {
	public void sendMessage(String message);

	public boolean hasPermission(String node);
}
