// Stand-in for BKCommonLib's CommonPacket: a packet of a type, its fields read and written through PacketFields.
package com.bergerkiller.bukkit.common.protocol;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class CommonPacket {
	private final PacketType type;
	private final Map<String, Object> fields = new LinkedHashMap<String, Object>();

	public CommonPacket(PacketType type) {
		this.type = type;
	}

	public PacketType getType() {
		return type;
	}

	/**
	 * An unwritten field reads as null here; BKCommonLib reads the wrapped server packet's own
	 * field.
	 */
	@SuppressWarnings("unchecked")
	public <T> T read(PacketFields.Field<T> field) {
		return (T) fields.get(field.name);
	}

	public <T> void write(PacketFields.Field<T> field, T value) {
		fields.put(field.name, value);
	}

	public String toString() {
		StringBuilder b = new StringBuilder(type.name());
		for (Map.Entry<String, Object> e : fields.entrySet())
			b.append(' ').append(e.getKey()).append('=').append(e.getValue() instanceof int[] ? Arrays.toString((int[]) e.getValue()) : e.getValue());
		return b.toString();
	}
}
