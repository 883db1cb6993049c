package com.cyrelor.bukkit.npc;

public enum EquipmentSlot {
	HELMET(3), CHESTPLATE(2), LEGGINGS(1), BOOTS(0);
	
	/**
	 * Index in the armour contents, which run from the boots up to the helmet.
	 */
	private final int index;
	
	EquipmentSlot(int index) {
		this.index = index;
	}
	
	public int getIndex() {
		return index;
	}
}
