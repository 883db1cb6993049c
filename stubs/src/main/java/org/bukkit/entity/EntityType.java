// Stand-in for Bukkit's EntityType: the entity types the plug-ins and the console use, with their network ids.
package org.bukkit.entity;

public enum EntityType {
	/**
	 * Most mobs map to plain LivingEntity here, whereas Bukkit gives each its own interface, such
	 * as Pig.
	 */
	PRIMED_TNT(20, TNTPrimed.class), MINECART(40, Minecart.class), CREEPER(50, Creeper.class), SKELETON(51, LivingEntity.class),
	SPIDER(52, LivingEntity.class), ZOMBIE(54, LivingEntity.class), PIG_ZOMBIE(57, LivingEntity.class), PIG(90, LivingEntity.class),
	SHEEP(91, LivingEntity.class), COW(92, LivingEntity.class), CHICKEN(93, LivingEntity.class), VILLAGER(120, LivingEntity.class),
	PLAYER(-1, HumanEntity.class);

	private final short id;
	private final Class<? extends Entity> type;

	EntityType(int id, Class<? extends Entity> type) {
		this.id = (short) id;
		this.type = type;
	}

	public short getTypeId() {
		return id;
	}

	public Class<? extends Entity> getEntityClass() {
		return type;
	}

	public static EntityType fromId(int id) {
		for (EntityType t : values())
			if (t.id == id) return t;
		return null;
	}

	public static EntityType of(Class<? extends Entity> type) {
		for (EntityType t : values())
			if (t.type == type) return t;
		return null;
	}
}
