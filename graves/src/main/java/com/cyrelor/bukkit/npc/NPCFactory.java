/*
 * Spawns human NPCs at a location and finds them again by Bukkit entity through a static map. The
 * first factory built registers one NPCListener, bound to itself and its plugin, for all
 * factories.
 */
package com.cyrelor.bukkit.npc;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.v1_4_R1.EntityPlayer;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_4_R1.CraftWorld;
import org.bukkit.entity.Entity;
import org.bukkit.plugin.Plugin;

public class NPCFactory {
	/**
	 * Shared by every factory, so each entity maps to the same NPC object whichever factory asks.
	 */
	private static final Map<Entity, NPC> npcs = new HashMap<Entity, NPC>();
	private static boolean listening = false;
	
	public NPCFactory(Plugin plugin) {
		if (!listening) {
			// Later factories skip this, so events reach a single listener even when several
			// plugins build factories; lookups still work through the static map.
			plugin.getServer().getPluginManager().registerEvents(new NPCListener(this), plugin);
			listening = true;
		}
	}
	
	public NPC spawnHumanNPC(Location location, NPCProfile profile) {
		EntityPlayer handle = new EntityPlayer(((CraftWorld) location.getWorld()).getHandle(), profile.getName());
		NPC npc = new NPC(handle);
		handle.getBukkitEntity().teleport(location);
		// Keyed by the Bukkit entity after the teleport, so getNPC returns null for any entity not
		// spawned here.
		npcs.put(handle.getBukkitEntity(), npc);
		return npc;
	}
	
	public NPC getNPC(Entity entity) {
		return npcs.get(entity);
	}
}
