// Stand-in for the Minecraft server's MathHelper.
package net.minecraft.server.v1_4_6;

public class MathHelper {
	public static int floor(double d) {
		return (int) Math.floor(d);
	}
}
