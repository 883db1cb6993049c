/*
 * Wraps a server player entity as an NPC. Yaw and armour changes go through its Bukkit entity,
 * while the bed pose and arm swing are sent as raw packets to the players in its world. Godmode is
 * kept only here, and NPCListener reads it to cancel damage.
 */
package com.cyrelor.bukkit.npc;

import net.minecraft.server.v1_4_R1.EntityPlayer;
import net.minecraft.server.v1_4_R1.Packet;
import net.minecraft.server.v1_4_R1.Packet17EntityLocationAction;
import net.minecraft.server.v1_4_R1.Packet18ArmAnimation;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_4_R1.entity.CraftPlayer;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class NPC {
	private final EntityPlayer handle;
	private boolean gravity = true;
	private boolean godmode = false;
	
	public NPC(EntityPlayer handle) {
		this.handle = handle;
	}
	
	public HumanEntity getBukkitEntity() {
		return handle.getBukkitEntity();
	}
	
	public void setGravity(boolean gravity) {
		this.gravity = gravity;
	}
	
	public void setGodmode(boolean godmode) {
		this.godmode = godmode;
	}
	
	public boolean isGodmode() {
		return godmode;
	}
	
	public void setYaw(float yaw) {
		Location loc = getBukkitEntity().getLocation();
		loc.setYaw(yaw);
		// Teleporting to its own location with only the yaw changed is how the turn is applied.
		getBukkitEntity().teleport(loc);
	}
	
	public void setEquipment(EquipmentSlot slot, ItemStack item) {
		// Read-modify-write: fetch the armour array, replace one slot by the EquipmentSlot index
		// (boots at 0), and write the whole array back.
		ItemStack[] armor = getBukkitEntity().getInventory().getArmorContents();
		armor[slot.getIndex()] = item;
		getBukkitEntity().getInventory().setArmorContents(armor);
	}
	
	public void setLying(double x, double y, double z) {
		Packet17EntityLocationAction packet = new Packet17EntityLocationAction();
		packet.a = getBukkitEntity().getEntityId();
		// floor gives block coordinates rounding down, so x -0.5 becomes -1 and 0.5 becomes 0.
		packet.b = (int) Math.floor(x);
		packet.c = (int) Math.floor(y);
		packet.d = (int) Math.floor(z);
		packet.e = 0; // Lie in a bed
		// Sets the server-side flag that isLying reports; the packet alone changes only what
		// clients draw.
		handle.sleeping = true;
		sendPacket(packet);
	}
	
	public boolean isLying() {
		return handle.sleeping;
	}
	
	public void playAnimation(NPCAnimation animation) {
		Packet18ArmAnimation packet = new Packet18ArmAnimation();
		packet.a = getBukkitEntity().getEntityId();
		packet.b = animation.getId();
		sendPacket(packet);
	}
	
	private void sendPacket(Packet packet) {
		// Reaches only players in the NPC's world at the time of the call.
		for (Player player : getBukkitEntity().getWorld().getPlayers()) {
			((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
		}
	}
}
