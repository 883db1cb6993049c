/*
 * Builds, but doesn't send, the client packets that show, move, update and remove one statue. Each
 * getter reads the statue's entity id, location, type, name or data watcher when called, so a
 * packet reflects the statue at build time. Spawn and teleport packets take id, coordinates and
 * angles from getPositionPacket; the rotation packets repeat only the angles.
 */
package com.cyrelor.bukkit.statues.api;

import com.bergerkiller.bukkit.common.protocol.CommonPacket;
import com.bergerkiller.bukkit.common.protocol.PacketFields;
import com.bergerkiller.bukkit.common.protocol.PacketType;

import org.bukkit.Location;

/**
 * Builds the packets that show a statue to clients. Positions are sent in 1/32 blocks and angles in
 * 1/256 turns.
 */
public class PacketGenerator {
	private Statue statue;
	
	public PacketGenerator(Statue statue) {
		this.statue = statue;
	}
	
	public CommonPacket getMobSpawnPacket() {
		CommonPacket packet = getPositionPacket(PacketType.MOB_SPAWN, PacketFields.MOB_SPAWN);
		// The type id is narrowed to a byte; the test's zombie goes out as entityType=54.
		packet.write(PacketFields.MOB_SPAWN.entityType, (byte) statue.getType().getTypeId());
		packet.write(PacketFields.MOB_SPAWN.headYaw, getAngle(statue.getLocation().getYaw()));
		packet.write(PacketFields.MOB_SPAWN.dataWatcher, statue.getDataWatcher());
		return packet;
	}
	
	public CommonPacket getPlayerSpawnPacket() {
		CommonPacket packet = getPositionPacket(PacketType.NAMED_ENTITY_SPAWN, PacketFields.NAMED_ENTITY_SPAWN);
		packet.write(PacketFields.NAMED_ENTITY_SPAWN.name, statue.getName());
		packet.write(PacketFields.NAMED_ENTITY_SPAWN.heldItemId, 0);
		packet.write(PacketFields.NAMED_ENTITY_SPAWN.dataWatcher, statue.getDataWatcher());
		return packet;
	}
	
	public CommonPacket getDespawnPacket() {
		CommonPacket packet = new CommonPacket(PacketType.DESTROY_ENTITY);
		// The destroy packet takes an array of ids, here just this one.
		packet.write(PacketFields.DESTROY_ENTITY.entityIds, new int[] { statue.getEntityId() });
		return packet;
	}
	
	public CommonPacket getMetadataPacket() {
		CommonPacket packet = new CommonPacket(PacketType.ENTITY_METADATA);
		packet.write(PacketFields.ENTITY_METADATA.entityId, statue.getEntityId());
		packet.write(PacketFields.ENTITY_METADATA.dataWatcher, statue.getDataWatcher());
		return packet;
	}
	
	public CommonPacket getTeleportPacket() {
		return getPositionPacket(PacketType.ENTITY_TELEPORT, PacketFields.ENTITY_TELEPORT);
	}
	
	public CommonPacket getBodyRotationPacket() {
		CommonPacket packet = new CommonPacket(PacketType.ENTITY_LOOK);
		packet.write(PacketFields.ENTITY_LOOK.entityId, statue.getEntityId());
		packet.write(PacketFields.ENTITY_LOOK.yaw, getAngle(statue.getLocation().getYaw()));
		packet.write(PacketFields.ENTITY_LOOK.pitch, getAngle(statue.getLocation().getPitch()));
		return packet;
	}
	
	public CommonPacket getHeadRotationPacket() {
		CommonPacket packet = new CommonPacket(PacketType.ENTITY_HEAD_ROTATION);
		packet.write(PacketFields.ENTITY_HEAD_ROTATION.entityId, statue.getEntityId());
		// The head yaw is the body yaw, so head and body face the same way.
		packet.write(PacketFields.ENTITY_HEAD_ROTATION.headYaw, getAngle(statue.getLocation().getYaw()));
		return packet;
	}
	
	/* Entity id, position, yaw and pitch, which the spawn and teleport packets share */
	private CommonPacket getPositionPacket(PacketType type, PacketFields.Positioned fields) {
		Location loc = statue.getLocation();
		CommonPacket packet = new CommonPacket(type);
		packet.write(fields.entityId, statue.getEntityId());
		// Floored, not truncated, so negative coordinates round down: 64 gives 2048, 0.5 gives 16,
		// and -0.51 gives floor(-16.32) = -17.
		packet.write(fields.x, (int) Math.floor(loc.getX() * 32.0D));
		packet.write(fields.y, (int) Math.floor(loc.getY() * 32.0D));
		packet.write(fields.z, (int) Math.floor(loc.getZ() * 32.0D));
		packet.write(fields.yaw, getAngle(loc.getYaw()));
		packet.write(fields.pitch, getAngle(loc.getPitch()));
		return packet;
	}
	
	private byte getAngle(float degrees) {
		// Truncated and then wrapped into a byte: 90 degrees gives 64, 180 gives 128, which wraps
		// to -128, and 360 gives 256, which wraps to 0.
		return (byte) (degrees * 256.0F / 360.0F);
	}
}
