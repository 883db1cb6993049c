// Stand-in for Bukkit's LivingEntity: an entity with health that explosions and hits damage.
package org.bukkit.entity;

public class LivingEntity extends Entity {
	protected int health = 20;

	public void setHealth(int health) {
		this.health = health;
	}

	public void damage(int amount) {
		health -= amount;
	}
}
