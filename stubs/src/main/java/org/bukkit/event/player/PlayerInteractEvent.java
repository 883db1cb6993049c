// Stand-in for Bukkit's PlayerInteractEvent: a right-click in the air.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PlayerInteractEvent extends PlayerEvent implements Cancellable {
	public PlayerInteractEvent(Player player) {
		super(player);
	}
}
