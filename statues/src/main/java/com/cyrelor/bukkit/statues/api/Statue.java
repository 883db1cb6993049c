/*
 * Holds one statue: a fixed location plus either a mob type or, for player statues, a name with a
 * null type. PacketGenerator builds spawn, despawn, teleport, rotation and metadata packets from
 * this object, and the methods here send them either to one player or to every player in the
 * statue's world. Each constructor saves the statue under its slot id only when that slot has no
 * row yet, so statues rebuilt from stored rows are not written a second time.
 */
package com.cyrelor.bukkit.statues.api;

import com.bergerkiller.bukkit.common.protocol.CommonPacket;
import com.bergerkiller.bukkit.common.utils.PacketUtil;
import com.bergerkiller.bukkit.common.wrappers.DataWatcher;
import com.cyrelor.bukkit.statues.Statues;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class Statue {
	private int id;
	private EntityType type;
	private Location loc;
	private int EntityId;
	private String name;
	private PacketGenerator gen;
	private DataWatcher datawatcher;
	private boolean spawned;
	private Statues plugin;
	
	public Statue(int id, int EntityId, Location loc, EntityType type) {
		this.id = id;
		this.loc = loc;
		this.type = type;
		this.EntityId = EntityId;
		this.gen = new PacketGenerator(this);
		this.createDefaultDatawatcher();
		
		plugin = Statues.instance;
		// Yaw and pitch are stored cut to int, so a yaw of 90.7 is saved as 90.
		if(!plugin.data.isSet(id, false)) plugin.data.insert(false, id, type.getTypeId(), loc.getX(), loc.getY(), loc.getZ(), (int)loc.getYaw(), (int)loc.getPitch(), loc.getWorld().getName());
	}
	
	public Statue(int id, int EntityId, Location loc, String name) {
		this.id = id;
		this.loc = loc;
		this.name = name;
		this.EntityId = EntityId;
		this.gen = new PacketGenerator(this);
		this.createDefaultDatawatcher();
		
		plugin = Statues.instance;
		if(!plugin.data.isSet(id, true)) plugin.data.insert(true, id, name, loc.getX(), loc.getY(), loc.getZ(), (int)loc.getYaw(), (int)loc.getPitch(), loc.getWorld().getName(), 0);
	}
	
	public int getId() {
		return id;
	}
	
	public int getEntityId() {
		return EntityId;
	}
	
	public Location getLocation() {
		return loc;
	}
	
	public EntityType getType() {
		return type;
	}
	
	public String getName() {
		return name;
	}
	
	public DataWatcher getDataWatcher() {
		return datawatcher;
	}
	
	public boolean isSpawned() {
		return spawned;
	}
	
	/**
	 * A null type marks a player statue, since only the name constructor leaves type unset.
	 */
	public boolean isPlayer() {
		if(type == null) return true;
		return false;
	}
	
	private void createDefaultDatawatcher() {
		this.datawatcher = new DataWatcher();
		datawatcher.set(0, (byte) 0); // Flags
		// contains matches any type whose name includes ZOMBIE, such as PIG_ZOMBIE, so those get a
		// byte at index 12 and all other types get an int.
		if(type != null && type.toString().contains("ZOMBIE")) {
			datawatcher.set(12, (byte) 0); // Set not a baby
		}else{
			datawatcher.set(12, 0); // Set age 0
		}
	}
	
	public void spawn(World world) {
		CommonPacket packet = getSpawnPacket();
		for(Player player : world.getPlayers()) {
			PacketUtil.sendCommonPacket(player, packet, true);
		}
		// Only the world-wide spawn and despawn change this flag; the single-player versions that
		// RenderTask calls leave it as it is.
		spawned = true;
	}
	
	public void spawn(Player player) {
		CommonPacket packet = getSpawnPacket();
		PacketUtil.sendCommonPacket(player, packet, true);
	}
	
	public void despawn() {
		CommonPacket packet = gen.getDespawnPacket();
		for(Player player : loc.getWorld().getPlayers()) {
			PacketUtil.sendCommonPacket(player, packet, false);
		}
		spawned = false;
	}
	
	public void despawn(Player player) {
		CommonPacket packet = gen.getDespawnPacket();
		PacketUtil.sendCommonPacket(player, packet, false);
	}
	
	public void updateDataWatcher() {
		CommonPacket packet = gen.getMetadataPacket();
		for(Player player : loc.getWorld().getPlayers()) {
			PacketUtil.sendCommonPacket(player, packet, true);
		}
	}
	
	public void updateDataWatcher(Player player) {
		CommonPacket packet = gen.getMetadataPacket();
		PacketUtil.sendCommonPacket(player, packet, true);
	}
	
	/**
	 * RenderTask calls this both on its forced cycle and for statues that stay in range, and each
	 * call resends the current stored location.
	 */
	public void updatePosition(Player player) {
		CommonPacket packet = gen.getTeleportPacket();
		PacketUtil.sendCommonPacket(player, packet);
		// Send body and head rotation for player statues
		if(isPlayer()) {
			PacketUtil.sendCommonPacket(player, gen.getBodyRotationPacket());
			PacketUtil.sendCommonPacket(player, gen.getHeadRotationPacket());
		}
	}
	
	/* Get spawn packet based on entity type */
	private CommonPacket getSpawnPacket() {
		// A null type selects the player spawn packet instead of the mob one.
		if(type != null) {
			return gen.getMobSpawnPacket();
		}else{
			return gen.getPlayerSpawnPacket();
		}
	}
}
