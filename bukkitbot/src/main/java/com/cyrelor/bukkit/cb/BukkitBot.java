package com.cyrelor.bukkit.cb;

import com.google.code.chatterbotapi.ChatterBot;
import com.google.code.chatterbotapi.ChatterBotFactory;
import com.google.code.chatterbotapi.ChatterBotType;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitBot extends JavaPlugin {
	private ChatterBotFactory factory;
	/**
	 * Keyed by player name. Chat events arrive on async threads, so every access locks on this
	 * map.
	 */
	private Map<String, ChatSession> sessions = new HashMap<>();
	
	public static void main(String[] args) {
		System.out.println("Woof!");
	}
	
	public void onEnable() {
		PluginManager pm = getServer().getPluginManager();
		factory = new ChatterBotFactory();
		pm.registerEvents(new PlayerListener(this), this);
		getCommand("bot").setExecutor(new BotCommand(this));
	}
	
	/**
	 * Create a new bot
	 * @return The requested bot, or null if it could not be created
	 */
	public ChatterBot createBot() {
		// Any failure from the factory is printed and turned into a null return.
		try {
			return factory.create(ChatterBotType.CLEVERBOT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Create a chat session
	 * @param player The player to start a session for
	 */
	public void createSession(Player player) {
		synchronized(sessions) {
			ChatSession session = new ChatSession(this, player);
			session.start();
			sessions.put(player.getName(), session);
		}
	}
	
	/**
	 * Handle chat event
	 * @param event The chat event
	 * @return Whether the player has an active chat session
	 */
	public boolean handleChat(AsyncPlayerChatEvent event) {
		Player player = event.getPlayer();
		String name = player.getName();
		synchronized(sessions) {
			if(sessions.containsKey(name)) {
				// The player's line is echoed back only to them; a true return tells the caller
				// the message went to the bot.
				player.sendMessage(ChatColor.RED + "You: " + ChatColor.WHITE + event.getMessage());
				ChatSession session = sessions.get(name);
				session.onChat(event.getMessage());
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Remove chat session
	 * @param player The player whose session is removed
	 * @return Whether a session was removed
	 */
	public boolean unregister(Player player) {
		String name = player.getName();
		synchronized(sessions) {
			if(sessions.containsKey(name)) {
				// Clearing the flag lets the session thread leave its loop after the current pass.
				sessions.get(name).running = false;
				sessions.remove(name);
				return true;
			}
		}
		return false;
	}
}
