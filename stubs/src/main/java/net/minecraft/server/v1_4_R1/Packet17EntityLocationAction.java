// Stand-in for the Minecraft server's Packet17EntityLocationAction: entity id a does action e (0 lies in bed) at b c d.
package net.minecraft.server.v1_4_R1;

public class Packet17EntityLocationAction extends Packet {
	public int a, b, c, d, e;
}
