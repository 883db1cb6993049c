package com.cyrelor.bukkit.cb;

import com.google.code.chatterbotapi.ChatterBot;
import com.google.code.chatterbotapi.ChatterBotSession;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class ChatSession extends Thread {
	private BukkitBot plugin;
	private Player player;
	private ChatterBotSession session;
	/**
	 * Shared with the chat thread; always accessed under its own lock.
	 */
	private List<String> messages = new ArrayList<>();
	public boolean running = true;
	
	public ChatSession(BukkitBot plugin, Player player) {
		this.plugin = plugin;
		this.player = player;
		ChatterBot bot = plugin.createBot();
		// Without a bot the session stays null, so the first think fails and reports the bot unavailable.
		if(bot != null) session = bot.createSession();
		// Queued before the thread runs, so the bot opens the conversation.
		onChat("Hello");
	}
	
	/**
	 * Handle 'chat'
	 * @param message The message to respond to
	 */
	public void onChat(String message) {
		synchronized(messages) {
			messages.add(message);
		}
	}
	
	/**
	 * Check for new messages
	 */
	@Override
	public void run() {
		while(running) {
			// Work on a snapshot so chat messages can be queued while the bot is thinking
			List<String> pending;
			synchronized(messages) {
				pending = new ArrayList<>(messages);
			}
			Iterator<String> it = pending.iterator();
			while(it.hasNext()) {
				String msg = it.next();
				try {
					String response = session.think(msg);
					player.sendMessage(ChatColor.AQUA + "CleverBot: " + ChatColor.WHITE + response);
					synchronized(messages) {
						// Removes one equal entry, so a message queued twice is answered twice.
						messages.remove(msg);
					}
				} catch (Exception e) {
					// Unregistering clears running, so the loop ends and any remaining messages
					// stay unanswered.
					plugin.unregister(player);
					player.sendMessage(ChatColor.RED + "CleverBot is not available at the moment!");
					break;
				}
			}
			
			try {
				Thread.sleep(10);
			} catch(InterruptedException e) {}
		}
	}
}
