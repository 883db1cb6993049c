// Stand-in for Bukkit's VehicleDamageEvent.
package org.bukkit.event.vehicle;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Vehicle;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class VehicleDamageEvent extends Event implements Cancellable {
	private final Vehicle vehicle;
	private final Entity attacker;

	/**
	 * No damage amount, unlike Bukkit's getDamage and setDamage.
	 */
	public VehicleDamageEvent(Vehicle vehicle, Entity attacker) {
		this.vehicle = vehicle;
		this.attacker = attacker;
	}

	public Vehicle getVehicle() {
		return vehicle;
	}

	public Entity getAttacker() {
		return attacker;
	}
}
