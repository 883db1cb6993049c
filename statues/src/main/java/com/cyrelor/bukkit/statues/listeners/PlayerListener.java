package com.cyrelor.bukkit.statues.listeners;

import com.cyrelor.bukkit.statues.Statues;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

/**
 * Forwards join, quit, world change and teleport to the render task, so each player's set of
 * spawned statues follows them.
 */
public class PlayerListener implements Listener {
	private Statues plugin;
	
	/**
	 * Initialize the listener
	 * @param plugin Plugin instance
	 */
	public PlayerListener(Statues plugin) {
		this.plugin = plugin;
		// Registering covers later joins. The loop below covers players already online when the
		// plugin enables.
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		
		/* Register players that are already online */
		for(Player player : Bukkit.getServer().getOnlinePlayers()) {
			plugin.renderTask.joined(player);
		}
	}
	
	/**
	 * Called on player connect
	 */
	@EventHandler(priority=EventPriority.LOWEST)
	public void onPlayerJoin(PlayerJoinEvent event) {
		plugin.renderTask.joined(event.getPlayer());
	}
	
	/**
	 * Called on player disconnect
	 */
	@EventHandler(priority=EventPriority.LOWEST)
	public void onPlayerQuit(PlayerQuitEvent event) {
		plugin.renderTask.left(event.getPlayer());
	}
	
	/**
	 * Called when a player changes from world
	 */
	@EventHandler(priority=EventPriority.LOWEST)
	public void onPlayerChangedWorld(PlayerChangedWorldEvent event) {
		plugin.renderTask.worldChanged(event.getPlayer());
	}
	
	/**
	 * Called on player teleport
	 */
	@EventHandler(priority=EventPriority.MONITOR)
	public void onPlayerTeleport(PlayerTeleportEvent event) {
		if(event.isCancelled()) return;
		plugin.renderTask.teleported(event.getPlayer());
	}
}
