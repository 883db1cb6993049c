// Stand-in for Bukkit's TNTPrimed: its fuse counts down on each tick and it explodes at 0.
package org.bukkit.entity;

public class TNTPrimed extends Entity {
	private int fuse = 80;

	public int getFuseTicks() {
		return fuse;
	}

	public void setFuseTicks(int fuse) {
		this.fuse = fuse;
	}

	public String toString() {
		return super.toString() + " fuse " + fuse;
	}
}
