// Stand-in for Bukkit's BukkitRunnable: a task that schedules and cancels itself.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
	private int id;

	public void runTaskTimer(Plugin plugin, long delay, long period) {
		id = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, this, delay, period);
	}

	public void runTaskLater(Plugin plugin, long delay) {
		id = Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, this, delay);
	}

	public void cancel() {
		Bukkit.getScheduler().cancelTask(id);
	}
}
