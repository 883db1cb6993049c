// Stand-in for the Minecraft server's Packet: printed as its class name and public fields.
package net.minecraft.server.v1_4_R1;

import java.lang.reflect.Field;

public class Packet {
	public String toString() {
		StringBuilder b = new StringBuilder(getClass().getSimpleName());
		try {
			for (Field f : getClass().getFields())
				b.append(' ').append(f.getName()).append('=').append(f.get(this));
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return b.toString();
	}
}
