// Stand-in for the Minecraft server's Packet60Explosion: an explosion effect at x y z.
package net.minecraft.server.v1_4_R1;

import java.util.List;

public class Packet60Explosion extends Packet {
	public double x, y, z;
	public float radius;
	public List<?> blocks;

	public Packet60Explosion(double x, double y, double z, float radius, List<?> blocks, Object knockback) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.radius = radius;
		this.blocks = blocks;
	}
}
