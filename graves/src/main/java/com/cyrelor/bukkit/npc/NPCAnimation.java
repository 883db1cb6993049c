/*
 * Arm animations an NPC can play, each with the id that playAnimation writes into its packet.
 */
package com.cyrelor.bukkit.npc;

public enum NPCAnimation {
	SWING_ARM(1);
	
	private final int id;
	
	NPCAnimation(int id) {
		this.id = id;
	}
	
	public int getId() {
		return id;
	}
}
