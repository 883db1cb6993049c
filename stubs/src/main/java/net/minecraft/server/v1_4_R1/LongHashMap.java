// Stand-in for the Minecraft server's LongHashMap: Statues keeps one and puts nothing in it.
package net.minecraft.server.v1_4_R1;

public class LongHashMap {
}
