// Stand-in for the Minecraft server's World: the handle of a stand-in world; sounds are printed to its players.
package net.minecraft.server.v1_4_R1;

import java.util.Random;

import org.bukkit.entity.Player;

public class World {
	public final Random random = new Random();
	private final org.bukkit.World world;

	public World(org.bukkit.World world) {
		this.world = world;
	}

	public void makeSound(double x, double y, double z, String sound, float volume, float pitch) {
		for (Player p : world.getPlayers())
			p.see(String.format("sound %s at %.2f %.2f %.2f volume %.1f pitch %.2f", sound, x, y, z, volume, pitch));
	}
}
