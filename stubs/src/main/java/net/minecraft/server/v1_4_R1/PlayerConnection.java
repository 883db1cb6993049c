// Stand-in for the Minecraft server's PlayerConnection: packets sent to the player are printed with its name.
package net.minecraft.server.v1_4_R1;

import org.bukkit.entity.Player;

public class PlayerConnection {
	private final Player player;

	public PlayerConnection(Player player) {
		this.player = player;
	}

	public void sendPacket(Packet packet) {
		player.see("packet " + packet);
	}
}
