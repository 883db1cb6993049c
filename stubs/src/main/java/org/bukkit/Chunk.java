// Stand-in for Bukkit's Chunk: a 16 x 16 column of a world, loaded unless the console unloaded it.
package org.bukkit;

public class Chunk {
	private final World world;
	private final int x, z;

	public Chunk(World world, int x, int z) {
		this.world = world;
		this.x = x;
		this.z = z;
	}

	public boolean isLoaded() {
		return !world.unloaded.contains(x + "," + z);
	}
}
