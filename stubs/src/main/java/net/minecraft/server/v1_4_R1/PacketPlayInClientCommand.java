// Stand-in for the Minecraft server's PacketPlayInClientCommand: a command a client sends, such as a respawn.
package net.minecraft.server.v1_4_R1;

public class PacketPlayInClientCommand extends Packet {
	public EnumClientCommand a;

	public PacketPlayInClientCommand() {
	}

	public PacketPlayInClientCommand(EnumClientCommand a) {
		this.a = a;
	}
}
