// Stand-in for Bukkit's scheduler: tasks run only when the console ticks; a task due in the tick that schedules it runs in it.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final List<Task> tasks = new ArrayList<Task>();
	private long tick;
	private int lastId;

	private static class Task {
		int id;
		Runnable run;
		long next, period;
	}

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable run, long delay, long period) {
		Task t = new Task();
		t.id = ++lastId;
		t.run = run;
		t.next = tick + Math.max(delay, 0);
		t.period = period;
		tasks.add(t);
		return t.id;
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable run, long delay) {
		return scheduleSyncRepeatingTask(plugin, run, delay, -1);
	}

	public int runTaskLater(Plugin plugin, Runnable run, long delay) {
		return scheduleSyncDelayedTask(plugin, run, delay);
	}

	public void cancelTask(int id) {
		for (Task t : tasks)
			if (t.id == id) t.next = -1;
	}

	public void tick() {
		tick++;
		for (int i = 0; i < tasks.size(); i++) {
			Task t = tasks.get(i);
			if (t.next < 0 || t.next > tick) continue;
			// A period of 0 runs once here; Bukkit treats it as 1 and repeats every tick.
			t.next = t.period > 0 ? tick + t.period : -1;
			try {
				t.run.run();
			} catch (Throwable e) {
				System.out.println("Task #" + t.id + " generated an exception");
				e.printStackTrace();
			}
		}
		tasks.removeIf(t -> t.next < 0);
	}
}
