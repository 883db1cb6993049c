// Stand-in for BKCommonLib's Task: a repeating task on the scheduler.
package com.bergerkiller.bukkit.common;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class Task implements Runnable {
	private final JavaPlugin plugin;

	public Task(JavaPlugin plugin) {
		this.plugin = plugin;
	}

	public Task start(long delay, long interval) {
		plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, this, delay, interval);
		return this;
	}
}
