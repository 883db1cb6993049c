// Stand-in for CraftBukkit's CraftPlayer: every online player is one, with a connection on its handle.
package org.bukkit.craftbukkit.v1_4_R1.entity;

import net.minecraft.server.v1_4_R1.PlayerConnection;

import org.bukkit.entity.Player;

public class CraftPlayer extends Player {
	public CraftPlayer(String name) {
		super(name);
		handle.playerConnection = new PlayerConnection(this);
	}
}
