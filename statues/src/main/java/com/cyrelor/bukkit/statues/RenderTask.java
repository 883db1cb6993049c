/*
 * Keeps, per online player, the list of statues already sent to that player's client, and on a
 * repeating timer spawns statues that come within range and despawns those that leave it. Player
 * events reach it through joined, left, worldChanged and teleported, and each of these updates
 * that player's entry at once. A countdown sends a forced position update for every statue in the
 * player's world once every fifth run.
 */
package com.cyrelor.bukkit.statues;

import com.bergerkiller.bukkit.common.Task;
import com.cyrelor.bukkit.statues.api.Statue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class RenderTask extends Task {
	private Statues plugin;
	/**
	 * Weak keys let an entry drop out once its player is no longer referenced elsewhere, even if
	 * left is never called.
	 */
	private Map<Player, List<Statue>> render = new WeakHashMap<Player, List<Statue>>(); // Rendered statues
	public int DELAY = 10; // Refresh every half second
	public int TELEPORT_DELAY = 4; // Runs left until the next forced position update
	/**
	 * Holds the starting countdown so run can restore it after a forced update.
	 */
	private int old_tp_delay;
	
	public RenderTask(Statues plugin) {
		super(plugin);
		this.plugin = plugin;
		old_tp_delay = TELEPORT_DELAY;
		start(DELAY, DELAY);
	}

	@Override
	public void run() {
		for(Player player : render.keySet()) {
			calculate(player);
		}
		
		// calculate runs before the countdown changes, so starting at 4 the runs see 4, 3, 2, 1
		// and then 0; that fifth run sends teleports, and the count goes back to 4.
		if(TELEPORT_DELAY <= 0) {
			TELEPORT_DELAY = old_tp_delay;
		}else{
			TELEPORT_DELAY--;
		}
	}
	
	public void worldChanged(Player player) {
		joined(player);
	}
	
	/**
	 * A fresh empty list makes every statue in range spawn again, which is why a world change also
	 * goes through here.
	 */
	public void joined(Player player) {
		render.put(player, new ArrayList<Statue>());
		forceCalculate(player);
	}
	
	public synchronized void left(Player player) {
		render.remove(player);
	}
	
	public void teleported(Player player) {
		forceCalculate(player);
	}
	
	public void forceCalculate(Player player) {
		calculate(player);
	}
	
	private final synchronized void calculate(Player player) {
		List<Statue> list = render.get(player);
		Location pl = player.getLocation(); // Player's location
		boolean teleport = TELEPORT_DELAY <= 0;

		for(Statue statue : plugin.statues) {
			Location sl = statue.getLocation(); // Statue's location
			// Worlds are matched by name, ignoring case; statues in any other world are neither
			// spawned nor despawned here.
			if(!(sl.getWorld().getName().equalsIgnoreCase(pl.getWorld().getName()))) continue;
			
			if(teleport) {
				statue.updatePosition(player);
			}
			
			double distance = pl.distance(sl);
			// The range is the server view distance times ten blocks: with a view distance of 10,
			// statues within 100 blocks are spawned and those farther away are despawned.
			if(!list.contains(statue) && distance <= (Bukkit.getViewDistance() * 10)) {
				statue.spawn(player);
				list.add(statue);
			}else if(list.contains(statue) && distance > (Bukkit.getViewDistance() * 10)) {
				statue.despawn(player);
				list.remove(statue);
			}else{
				statue.updatePosition(player);
			}
		}
		render.put(player, list);
	}
}
