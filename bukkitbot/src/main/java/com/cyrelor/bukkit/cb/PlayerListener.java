/*
 * Passes every chat event to the plugin's handleChat and cancels it when that returns true; the
 * event can arrive off the main server thread.
 */
package com.cyrelor.bukkit.cb;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class PlayerListener implements Listener {
	private BukkitBot plugin;
	
	public PlayerListener(BukkitBot plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * Lines sent to the bot are not broadcast
	 */
	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent event) {
		if(plugin.handleChat(event)) {
			event.setCancelled(true);
		}
	}
}
