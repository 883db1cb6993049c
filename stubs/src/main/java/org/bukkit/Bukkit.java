// Stand-in for Bukkit's static entry point: hands out the one running stand-in server.
package org.bukkit;

import org.bukkit.scheduler.BukkitScheduler;

public class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}

	public static BukkitScheduler getScheduler() {
		return server.getScheduler();
	}

	public static int getViewDistance() {
		return server.getViewDistance();
	}

	public static World getWorld(String name) {
		return server.getWorld(name);
	}
}
