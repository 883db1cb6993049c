// Stand-in for the Minecraft server's Packet18ArmAnimation: entity id a plays animation b (1 swings the arm).
package net.minecraft.server.v1_4_R1;

public class Packet18ArmAnimation extends Packet {
	public int a, b;
}
