// Stand-in for Bukkit's Block: one block position of a world, read and written through the world.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

public class Block {
	private final World world;
	private final int x, y, z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() {
		return world.getType(x, y, z);
	}

	public void setType(Material type) {
		world.setType(x, y, z, type);
	}

	/**
	 * Always true, whereas Bukkit reports whether the block actually changed.
	 */
	public boolean setTypeId(int id) {
		setType(Material.getMaterial(id));
		return true;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public boolean breakNaturally() {
		world.dropItem(getLocation(), new ItemStack(getType(), 1));
		setType(Material.AIR);
		return true;
	}
}
