/*
 * Holds the jet registry shared by commands, listeners and the smoke task, along with sender and
 * permission checks that message the sender when they fail. startSmoke schedules a repeating
 * main-thread task that puffs smoke under every registered jet.
 */
package com.cyrelor.bukkit.jets;

import java.util.HashMap;
import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Util {

	/**
	 * There is one entry per player name, and put replaces an existing one.
	 */
	public static HashMap<String, EntityJet> jets = new HashMap<String, EntityJet>();

	public static boolean hasPerm(Player player, String perm) {
		boolean has = false;
		if (player.hasPermission(perm)) {
			has = true;
		} else {
			has = false;
			player.sendMessage(ChatColor.RED + "No permission");
		}
		return has;
	}

	/**
	 * Call this only after isPlayer returned true, otherwise the cast throws ClassCastException.
	 */
	public static Player toPlayer(CommandSender sender) {
		return (Player) sender;
	}

	public static boolean isPlayer(CommandSender sender) {
		if(sender instanceof Player) {
			return true;
		} else {
			sender.sendMessage("You must be a player");
			return false;
		}
	}
	
	public static void spawnSmoke(Location loc) {
		// This moves the passed Location itself 0.8 down, so the caller's object changes.
		loc.setY(loc.getY() - 0.8);
		Random random = new Random();
		// 36 smoke effects per call.
		for(int i = 0; i < 36; i++) {
			// Each puff gets a data value from 0 to 8.
			loc.getWorld().playEffect(loc, Effect.SMOKE, random.nextInt(9));
		}
	}
	
	public static void startSmoke() {
		Jets plugin = Jets.getInstance();
		// The task first runs after 10 ticks and then every 10 ticks, on the main thread with the
		// other map users.
		plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
			@Override
			public void run() {
				for(String s : Util.jets.keySet()) {
					Location loc = Util.jets.get(s).getEntity().getLocation();
					Util.spawnSmoke(loc);
				}
			}
		}, 10L, 10L);
	}

}
