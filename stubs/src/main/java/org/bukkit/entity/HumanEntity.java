// Stand-in for Bukkit's HumanEntity: a named human with an inventory and its server-side handle.
package org.bukkit.entity;

import java.util.Arrays;

import net.minecraft.server.v1_4_R1.EntityPlayer;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_4_R1.CraftWorld;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Bukkit declares HumanEntity as an interface, but this stub makes it a concrete class that code
 * can construct from a name alone.
 */
public class HumanEntity extends LivingEntity {
	public EntityPlayer handle = new EntityPlayer(this);
	protected final String name;
	protected final PlayerInventory inventory = new PlayerInventory();

	public HumanEntity(String name) {
		this.name = name;
		type = EntityType.PLAYER;
	}

	public EntityPlayer getHandle() {
		return handle;
	}

	public String getName() {
		return name;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	public void setItemInHand(ItemStack item) {
		inventory.setItemInHand(item);
	}

	public boolean isSleeping() {
		return handle.sleeping;
	}

	public void moveTo(Location to) {
		super.moveTo(to);
		handle.world = ((CraftWorld) to.getWorld()).getHandle();
	}

	public String toString() {
		return super.toString() + " name " + name + " holding " + getItemInHand() + " equipment " + Arrays.toString(inventory.getArmorContents()) + (isSleeping() ? " lying" : "");
	}
}
