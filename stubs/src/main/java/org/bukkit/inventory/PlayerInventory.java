// Stand-in for Bukkit's PlayerInventory: 36 slots (the first is the hand) and four armour slots, boots first.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {
	private ItemStack[] contents = new ItemStack[36];
	private final ItemStack[] armor = new ItemStack[4];

	public ItemStack[] getContents() {
		return contents.clone();
	}

	public ItemStack[] getArmorContents() {
		return armor.clone();
	}

	public void setArmorContents(ItemStack[] items) {
		System.arraycopy(items, 0, armor, 0, 4);
	}

	public ItemStack getHelmet() {
		return armor[3];
	}

	public ItemStack getChestplate() {
		return armor[2];
	}

	public ItemStack getLeggings() {
		return armor[1];
	}

	public ItemStack getBoots() {
		return armor[0];
	}

	public ItemStack getItemInHand() {
		return contents[0] == null ? new ItemStack(Material.AIR, 0) : contents[0];
	}

	public void setItemInHand(ItemStack item) {
		contents[0] = item;
	}

	public boolean contains(ItemStack item) {
		for (ItemStack s : contents)
			if (s != null && s.getType() == item.getType() && s.getAmount() == item.getAmount()) return true;
		return false;
	}

	/**
	 * Bukkit returns a map of what it could not remove; here nothing is returned.
	 */
	public void removeItem(ItemStack item) {
		int left = item.getAmount();
		for (int i = 0; i < contents.length && left > 0; i++) {
			if (contents[i] == null || contents[i].getType() != item.getType()) continue;
			int taken = Math.min(left, contents[i].getAmount());
			left -= taken;
			contents[i].setAmount(contents[i].getAmount() - taken);
			if (contents[i].getAmount() == 0) contents[i] = null;
		}
	}

	/**
	 * Only fills the first empty slot and never merges stacks; Bukkit merges and returns
	 * leftovers.
	 */
	public void addItem(ItemStack item) {
		for (int i = 0; i < contents.length; i++)
			if (contents[i] == null) {
				contents[i] = item;
				return;
			}
	}

	public void clear() {
		contents = new ItemStack[36];
		for (int i = 0; i < 4; i++)
			armor[i] = null;
	}
}
