/*
 * Links player events to the jet map. Clicks, and right-clicks on minecarts, by a player who has a
 * jet call fly and are cancelled. Vehicle damage dealt by such a player is cancelled. When a jet
 * owner leaves a vehicle, their entry is deleted and that vehicle is removed.
 */
package com.cyrelor.bukkit.jets;

import org.bukkit.ChatColor;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Minecart;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.vehicle.VehicleDamageEvent;
import org.bukkit.event.vehicle.VehicleExitEvent;

public class PlayerListener implements Listener {

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) {
		Player player = event.getPlayer();
		String pname = player.getName();
		if(Util.jets.containsKey(pname)) {
			EntityJet jet = Util.jets.get(pname);
			jet.fly();
			// Cancelling keeps the click from also doing its usual action, such as using the held
			// item.
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void onPlayerInteractEntity(PlayerInteractEntityEvent event) {
		Player player = event.getPlayer();
		String pname = player.getName();
		Entity entity = event.getRightClicked();
		// Any minecart the rider right-clicks triggers flight, not only their own.
		if(entity instanceof Minecart && Util.jets.containsKey(pname)) {
			EntityJet jet = Util.jets.get(pname);
			jet.fly();
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void onDamage(VehicleDamageEvent event) {
		Entity entity = event.getAttacker();
		// The attacker may be a non-player or null, and instanceof filters both out.
		if (entity instanceof Player) {
			Player player = (Player) entity;
			String pname = player.getName();
			// This protects any vehicle from a player who has a jet, not only that player's cart.
			if (Util.jets.containsKey(pname)) {
				event.setCancelled(true);
			}
		}
	}
	
	@EventHandler
	public void onExit(VehicleExitEvent event) {
		LivingEntity exited = event.getExited();
		if(exited instanceof Player) {
			Player player = (Player) exited;
			String name = player.getName();
			if(Util.jets.containsKey(name)) {
				Util.jets.remove(name);
				player.sendMessage(ChatColor.GREEN + "You left your jet");
				// The vehicle being left is removed, whatever vehicle it is.
				event.getVehicle().remove();
			}
		}
	}
}
