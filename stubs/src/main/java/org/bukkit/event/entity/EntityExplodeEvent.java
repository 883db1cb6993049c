// Stand-in for Bukkit's EntityExplodeEvent.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

public class EntityExplodeEvent extends EntityEvent implements Cancellable {
	private final List<Block> blocks;
	/**
	 * Bukkit also has setYield; here the yield cannot change.
	 */
	private final float yield;

	public EntityExplodeEvent(Entity entity, List<Block> blocks, float yield) {
		super(entity);
		this.blocks = blocks;
		this.yield = yield;
	}

	public List<Block> blockList() {
		return blocks;
	}

	public float getYield() {
		return yield;
	}
}
