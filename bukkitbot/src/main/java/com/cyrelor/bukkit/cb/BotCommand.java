/*
 * Toggles a player's chat session with the bot on each command. The plugin's unregister call ends
 * an open session and picks the stop message; otherwise a new session is created. Non-player
 * senders are refused, and every path returns true so Bukkit shows no usage text.
 */
package com.cyrelor.bukkit.cb;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BotCommand implements CommandExecutor {
	private BukkitBot plugin;
	
	public BotCommand(BukkitBot plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * Starts a chat session, or ends the one the player has
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "Only players can chat with CleverBot!");
			return true;
		}
		Player player = (Player) sender;
		// unregister both tests for an open session and removes it, so no separate lookup is
		// needed before choosing which branch runs.
		if(plugin.unregister(player)) {
			player.sendMessage(ChatColor.AQUA + "You stopped chatting with CleverBot");
		} else {
			plugin.createSession(player);
			player.sendMessage(ChatColor.AQUA + "You are now chatting with CleverBot, type /bot to stop");
		}
		return true;
	}
}
