// Stand-in for CraftBukkit's CraftWorld: every world is one, with its server-side handle.
package org.bukkit.craftbukkit.v1_4_R1;

import net.minecraft.server.v1_4_R1.World;

public class CraftWorld extends org.bukkit.World {
	private final World handle = new World(this);

	public CraftWorld(String name) {
		super(name);
	}

	public World getHandle() {
		return handle;
	}
}
