/*
 * Turns right clicks on known NPCs into an NPCInteractEvent and cancels the click when a handler
 * cancels that event. It also cancels all damage to godmode NPCs. Both run at LOWEST priority, so
 * they decide before most other handlers see the event.
 */
package com.cyrelor.bukkit.npc;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;

public class NPCListener implements Listener {
	private final NPCFactory factory;
	
	public NPCListener(NPCFactory factory) {
		this.factory = factory;
	}
	
	@EventHandler(priority = EventPriority.LOWEST)
	public void onInteract(PlayerInteractEntityEvent event) {
		NPC npc = factory.getNPC(event.getRightClicked());
		if (npc != null) {
			NPCInteractEvent interact = new NPCInteractEvent(npc, event.getPlayer());
			Bukkit.getServer().getPluginManager().callEvent(interact);
			if (interact.isCancelled()) event.setCancelled(true);
		}
	}
	
	@EventHandler(priority = EventPriority.LOWEST)
	public void onDamage(EntityDamageEvent event) {
		NPC npc = factory.getNPC(event.getEntity());
		if (npc != null && npc.isGodmode()) event.setCancelled(true);
	}
}
