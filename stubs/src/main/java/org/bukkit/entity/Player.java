// Stand-in for Bukkit's Player: an online player; what it sees is printed with its name, op has every permission.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

public class Player extends HumanEntity implements CommandSender {
	private boolean op;

	public Player(String name) {
		super(name);
	}

	public void see(String what) {
		Bukkit.getServer().print("[" + name + "] " + what);
	}

	public void sendMessage(String message) {
		see(message);
	}

	/**
	 * Any node is granted exactly when the player is op, whereas Bukkit also honours permission
	 * defaults and attachments.
	 */
	public boolean hasPermission(String node) {
		return op;
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public void damage(int amount) {
		super.damage(amount);
		see("hurt " + amount + ", health " + health);
	}

	public boolean teleport(Location to) {
		if (Bukkit.getServer().getPluginManager().callEvent(new PlayerTeleportEvent(this)).isCancelled()) return false;
		World from = getWorld();
		moveTo(to);
		see("moved to " + to + " in " + to.getWorld().getName());
		if (from != to.getWorld()) Bukkit.getServer().getPluginManager().callEvent(new PlayerChangedWorldEvent(this));
		return true;
	}
}
