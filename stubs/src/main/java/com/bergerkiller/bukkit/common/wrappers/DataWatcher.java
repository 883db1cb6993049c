// Stand-in for BKCommonLib's DataWatcher: an entity's metadata by index.
package com.bergerkiller.bukkit.common.wrappers;

import java.util.TreeMap;

public class DataWatcher {
	private final TreeMap<Integer, Object> values = new TreeMap<Integer, Object>();

	public void set(int index, Object value) {
		values.put(index, value);
	}

	public String toString() {
		return values.toString();
	}
}
