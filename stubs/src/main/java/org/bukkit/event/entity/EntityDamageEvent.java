// Stand-in for Bukkit's EntityDamageEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

public class EntityDamageEvent extends EntityEvent implements Cancellable {
	/**
	 * Takes no cause or damage amount, unlike Bukkit.
	 */
	public EntityDamageEvent(Entity entity) {
		super(entity);
	}
}
