// Stand-in for BKCommonLib's PacketFields: the fields of each packet type, as the 1.4.7 protocol has them.
package com.bergerkiller.bukkit.common.protocol;

import com.bergerkiller.bukkit.common.wrappers.DataWatcher;

public class PacketFields {
	public static final UseEntity USE_ENTITY = new UseEntity();
	public static final MobSpawn MOB_SPAWN = new MobSpawn();
	public static final NamedEntitySpawn NAMED_ENTITY_SPAWN = new NamedEntitySpawn();
	public static final DestroyEntity DESTROY_ENTITY = new DestroyEntity();
	public static final EntityMetadata ENTITY_METADATA = new EntityMetadata();
	public static final Positioned ENTITY_TELEPORT = new Positioned();
	public static final EntityLook ENTITY_LOOK = new EntityLook();
	public static final EntityHeadRotation ENTITY_HEAD_ROTATION = new EntityHeadRotation();

	/**
	 * Only a name keying CommonPacket's map here; BKCommonLib's fields reach into the server
	 * packet's members by reflection.
	 */
	public static class Field<T> {
		final String name;

		Field(String name) {
			this.name = name;
		}
	}

	public static class UseEntity {
		public final Field<Integer> targetEntityId = new Field<Integer>("targetEntityId"), action = new Field<Integer>("action");
	}

	public static class Entity {
		public final Field<Integer> entityId = new Field<Integer>("entityId");
	}

	public static class Positioned extends Entity {
		public final Field<Integer> x = new Field<Integer>("x"), y = new Field<Integer>("y"), z = new Field<Integer>("z");
		public final Field<Byte> yaw = new Field<Byte>("yaw"), pitch = new Field<Byte>("pitch");
	}

	public static class MobSpawn extends Positioned {
		public final Field<Byte> entityType = new Field<Byte>("entityType"), headYaw = new Field<Byte>("headYaw");
		public final Field<DataWatcher> dataWatcher = new Field<DataWatcher>("dataWatcher");
	}

	public static class NamedEntitySpawn extends Positioned {
		public final Field<String> name = new Field<String>("name");
		public final Field<Integer> heldItemId = new Field<Integer>("heldItemId");
		public final Field<DataWatcher> dataWatcher = new Field<DataWatcher>("dataWatcher");
	}

	public static class DestroyEntity {
		public final Field<int[]> entityIds = new Field<int[]>("entityIds");
	}

	public static class EntityMetadata extends Entity {
		public final Field<DataWatcher> dataWatcher = new Field<DataWatcher>("dataWatcher");
	}

	public static class EntityLook extends Entity {
		public final Field<Byte> yaw = new Field<Byte>("yaw"), pitch = new Field<Byte>("pitch");
	}

	public static class EntityHeadRotation extends Entity {
		public final Field<Byte> headYaw = new Field<Byte>("headYaw");
	}
}
