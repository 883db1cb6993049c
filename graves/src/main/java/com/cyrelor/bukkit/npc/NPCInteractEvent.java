/*
 * A cancellable Bukkit event that carries an NPC and the human entity interacting with it.
 * Listeners can read both and set a cancel flag, which starts as false.
 */
package com.cyrelor.bukkit.npc;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class NPCInteractEvent extends Event implements Cancellable{
	private boolean canceled = false;
	private final NPC npc;
	private final HumanEntity entity;
	/**
	 * One static list is shared by every instance, so getHandlers and getHandlerList return the
	 * same registry, as Bukkit's event system requires.
	 */
	private static final HandlerList handlerList = new HandlerList();
	
	@Override
	public boolean isCancelled() {
		return canceled;
	}
	
	@Override
	public void setCancelled(boolean canceled) {
		this.canceled = canceled;
	}
	
	public NPCInteractEvent(NPC npc, HumanEntity entity) {
		this.npc = npc;
		this.entity = entity;
	}
	
	public NPC getNpc() {
		return npc;
	}
	
	public HumanEntity getEntity() {
		return entity;
	}
	
	@Override
	public HandlerList getHandlers() {
		return handlerList;
	}
	
	public static HandlerList getHandlerList() {
		return handlerList;
	}
}
