/*
 * Scheduler-based helpers for the grave listener. They keep a corpse lying in place until it
 * expires, replace a block after a delay, collect a cube of blocks, force a respawn, and remove a
 * corpse along with its map entries. Tasks are scheduled through the plugin stored in the static
 * field.
 */
package me.Jojo.Graves;

import com.cyrelor.bukkit.npc.NPC;
import com.cyrelor.bukkit.npc.NPCAnimation;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class Methodes {
	static Main m;
	
	// Konstruktor
	public Methodes(Main m) {
		Methodes.m = m;
	}
	
	/**
	 * delay is in seconds. The task runs every tick from the moment it is scheduled.
	 */
	public void RemoveDelay(final NPC Npc, final int delay, final Location loc) {
		new BukkitRunnable() {
			int Zeit = 0, Anim = 0;
			// Runs every tick. Zeit counts ticks toward removal, and Anim triggers an arm swing
			// every 40 ticks (2 seconds).
			public void run() {
				
				// Teleporting on every tick pins the NPC to loc.
				Npc.getBukkitEntity().teleport(loc);
				
				if (!Npc.isLying()) {
					Npc.setLying(Npc.getBukkitEntity().getLocation().getX(), Npc.getBukkitEntity().getLocation().getY(), Npc.getBukkitEntity().getLocation().getZ());
				}
				if (Anim == (20 * 2)) {
					Npc.playAnimation(NPCAnimation.SWING_ARM);
					Anim = 0;
				}
				// With a delay of 100, removal happens on the run where Zeit equals 2000, about
				// 100 seconds in. A delay of 0 removes the NPC on the first run.
				if (Zeit == 20 * delay) {
					if (!Npc.getBukkitEntity().isDead()) Npc.getBukkitEntity().remove();
					cancel();
				}
				Zeit++;
				Anim++;
			}
		}.runTaskTimer(m, 0, 1);
	}
	
	public void ReplaceBlock(final Block b, final Material BlockMaterial, final int DelayInSeconds) {
		Bukkit.getScheduler().runTaskLater(m, new Runnable() {
			public void run() {
				b.getLocation().getBlock().setType(BlockMaterial);
			}
		}, DelayInSeconds * 20);
	}
	
	/**
	 * Returns a cube with sides of 2*Radius+1 around the location's block, centre included. A
	 * radius of 1 gives 27 blocks, and a radius of 0 gives one block.
	 */
	public List<Block> getNearbyBlocks(Location location, int Radius) {
		List<Block> Blocks = new ArrayList<Block>();
		
		for (int X = location.getBlockX() - Radius; X <= location.getBlockX() + Radius; X++) {
			for (int Y = location.getBlockY() - Radius; Y <= location.getBlockY() + Radius; Y++) {
				for (int Z = location.getBlockZ() - Radius; Z <= location.getBlockZ() + Radius; Z++) {
					Block block = location.getWorld().getBlockAt(X, Y, Z);
					
					Blocks.add(block);
				}
			}
		}
		
		return Blocks;
	}
	
	public void makeAutoRespawn(final Player p) {
		new BukkitRunnable() {
			public void run() {
				try {
					// Through reflection, builds a client-command packet from the player handle's
					// own package and swaps in the instance constructed with PERFORM_RESPAWN. It
					// then invokes method a on playerConnection with that packet. Any failure is
					// only printed.
					Object nmsPlayer = p.getClass().getMethod("getHandle").invoke(p);
					Object packet = Class.forName(nmsPlayer.getClass().getPackage().getName() + ".PacketPlayInClientCommand").newInstance();
					Class<?> enumClass = Class.forName(nmsPlayer.getClass().getPackage().getName() + ".EnumClientCommand");
					
					for (Object ob : enumClass.getEnumConstants()) {
						if (ob.toString().equals("PERFORM_RESPAWN")) packet = packet.getClass().getConstructor(enumClass).newInstance(ob);
					}
					
					Object con = nmsPlayer.getClass().getField("playerConnection").get(nmsPlayer);
					con.getClass().getMethod("a", packet.getClass()).invoke(con, packet);
				} catch (Throwable t) { t.printStackTrace(); }
			}
		}.runTaskLater(m, 1);
	}
	
	@SuppressWarnings("deprecation")
	public void RemoveLeiche(NPC npc, Player player) {
		// The smoke effect plays one block below the corpse's location.
		npc.getBukkitEntity().getLocation().getWorld().playEffect(npc.getBukkitEntity().getLocation().add(0, -1, 0), Effect.SMOKE, 20);
		npc.getBukkitEntity().remove();
		m.PlayerDeathreason.remove(npc);
		m.PlayerInventory.remove(npc);
		// The entry is removed by player, so that player's grave entry is dropped even if it
		// points to a different NPC.
		m.PlayerGraves.remove(player);
	}
}
