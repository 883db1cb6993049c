/*
 * Seats a player in a newly spawned minecart and pushes the cart along the player's gaze. spawn
 * must run before fly, because fly moves the entity that spawn stores, and spawn files the jet in
 * the shared map under the player's name.
 */
package com.cyrelor.bukkit.jets;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class EntityJet {
	Entity entity;

	Location location;
	Player player;

	public EntityJet(Location loc, Player inPlayer) {
		this.location = loc;
		this.player = inPlayer;
	}

	@SuppressWarnings("deprecation")
	public void spawn() {
		Entity spawned = location.getWorld().spawnEntity(location, EntityType.MINECART);
		spawned.setPassenger(player);
		this.entity = spawned;
		Util.jets.put(this.player.getName(), this);
	}
	
	public Entity getEntity() {
		return this.entity;
	}

	public void fly() {
		
		Jets plugin = Jets.getInstance();
		Vector dir = player.getLocation().getDirection();
		dir = dir.multiply(plugin.speed);
		// Lift of 0.6 × speed is added after scaling, so looking level at speed 1 gives a vertical
		// velocity of 0.6.
		dir.setY(dir.getY() + (0.6 * plugin.speed));
		
		entity.setVelocity(dir);
	}
}
