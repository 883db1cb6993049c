// Stand-in for Bukkit's Event: the base of the events the stand-in dispatches; cancellable ones add Cancellable.
package org.bukkit.event;

public class Event {
	private boolean cancelled;

	public HandlerList getHandlers() {
		return null;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
