// Stand-in for Bukkit's Entity: an entity of the stand-in world, with its position, velocity and rider.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {
	public final int id = Bukkit.getServer().nextEntityId();
	public EntityType type;
	protected Location location;
	protected Vector velocity = new Vector(0, 0, 0);
	protected Entity passenger, vehicle;
	protected boolean dead;

	public int getEntityId() {
		return id;
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	/**
	 * The velocity is only stored and printed, and nothing here moves the entity by it, unlike
	 * Bukkit, where it drives the entity's motion.
	 */
	public void setVelocity(Vector velocity) {
		this.velocity = velocity;
	}

	public boolean setPassenger(Entity rider) {
		passenger = rider;
		rider.vehicle = this;
		rider.moveTo(location);
		return true;
	}

	public Entity getVehicle() {
		return vehicle;
	}

	public boolean leaveVehicle() {
		if (vehicle == null) return false;
		vehicle.passenger = null;
		vehicle = null;
		return true;
	}

	public boolean isDead() {
		return dead;
	}

	public void remove() {
		dead = true;
		if (passenger != null) passenger.leaveVehicle();
		getWorld().entities.remove(this);
	}

	public boolean teleport(Location to) {
		moveTo(to);
		return true;
	}

	public void moveTo(Location to) {
		if (location == null || location.getWorld() != to.getWorld()) {
			if (location != null) getWorld().entities.remove(this);
			to.getWorld().entities.add(this);
		}
		location = to.clone();
	}

	public String toString() {
		return id + " " + type + " at " + location + (passenger == null ? "" : " passenger " + passenger.id) + " velocity " + velocity;
	}
}
