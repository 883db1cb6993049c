/*
 * Holds the name given to the player entity when the factory spawns an NPC.
 */
package com.cyrelor.bukkit.npc;

public class NPCProfile {
	private final String name;
	
	public NPCProfile(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
}
