// Stand-in for the Minecraft server's PlayerConnection: packets sent to the player are printed with its name.
package net.minecraft.server.v1_4_R1;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerConnection {
	private final Player player;

	public PlayerConnection(Player player) {
		this.player = player;
	}

	public void sendPacket(Packet packet) {
		player.see("packet " + packet);
	}

	public void a(PacketPlayInClientCommand packet) {
		if (packet.a != EnumClientCommand.PERFORM_RESPAWN) return;
		player.setHealth(20);
		player.moveTo(new Location(Bukkit.getWorld("world"), 0.5, 64, 0.5));
		player.see("respawned at " + player.getLocation());
	}
}
