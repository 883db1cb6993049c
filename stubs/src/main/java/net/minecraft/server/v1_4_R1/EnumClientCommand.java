// Stand-in for the Minecraft server's EnumClientCommand.
package net.minecraft.server.v1_4_R1;

public enum EnumClientCommand {
	PERFORM_RESPAWN
}
