// Stand-in for Bukkit's ExplosionPrimeEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

public class ExplosionPrimeEvent extends EntityEvent implements Cancellable {
	private float radius;

	/**
	 * No fire flag, unlike Bukkit's getFire and setFire.
	 */
	public ExplosionPrimeEvent(Entity entity, float radius) {
		super(entity);
		this.radius = radius;
	}

	public float getRadius() {
		return radius;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}
}
