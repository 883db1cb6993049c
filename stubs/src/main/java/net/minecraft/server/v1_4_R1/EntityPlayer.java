// Stand-in for the Minecraft server's EntityPlayer: the server-side handle of a human entity.
package net.minecraft.server.v1_4_R1;

import org.bukkit.entity.HumanEntity;

public class EntityPlayer {
	public World world;
	public PlayerConnection playerConnection;
	public boolean sleeping;
	private final HumanEntity bukkitEntity;

	public EntityPlayer(HumanEntity bukkitEntity) {
		this.bukkitEntity = bukkitEntity;
	}

	public EntityPlayer(World world, String name) {
		this.world = world;
		bukkitEntity = new HumanEntity(name);
		bukkitEntity.handle = this;
	}

	public HumanEntity getBukkitEntity() {
		return bukkitEntity;
	}
}
