/*
 * Listens for player joins. If the player has se.admin and an Updater exists, it schedules a sync
 * task that runs a check without downloading. If that check finds an update, the player gets a
 * chat message.
 */
package com.cyrelor.bukkit.se.metrics;

import com.cyrelor.bukkit.se.SafeExplosions;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class MetricsListener implements Listener {
	private MetricsHandler handler;
	private SafeExplosions plugin;
	
	public MetricsListener(MetricsHandler handler) {
		this.handler = handler;
		this.plugin = SafeExplosions.instance;
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		final Player player = event.getPlayer();
		if(handler.hasPerms(player, "se.admin") && handler.updater != null) { //Check update for admins if update checker is enabled
			// The delay of 26 is counted in server ticks. The player is captured as final so the
			// anonymous Runnable can message them later.
			plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
				@Override
				public void run() {
					handler.updater.update(Updater.UpdateType.NO_DOWNLOAD, true);
					if(handler.updater.getResult() == Updater.UpdateResult.UPDATE_AVAILABLE) {
						player.sendMessage(ChatColor.GREEN+"Update available for SafeExplosions, check BukkitDev");
					}
				}
			}, 26L);
		}
	}
}
