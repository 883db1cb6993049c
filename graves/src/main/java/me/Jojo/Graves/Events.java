/*
 * Turns a player's death into a lying NPC corpse and handles what happens when someone touches it.
 * On death, the armour and inventory contents are captured, drops are cleared and an automatic
 * respawn is requested. A delayed task then spawns the NPC and records it in Main's three maps:
 * stored items and the death message keyed by NPC, and the grave keyed by player. Right-clicking a
 * recorded corpse drops its stored items and removes it, subject to the owner-only config flag.
 * Damage to any NPC that has a stored death message is cancelled, and a player who hits it is
 * shown that message.
 */
package me.Jojo.Graves;

import com.cyrelor.bukkit.npc.EquipmentSlot;
import com.cyrelor.bukkit.npc.NPC;
import com.cyrelor.bukkit.npc.NPCFactory;
import com.cyrelor.bukkit.npc.NPCProfile;

import java.util.ArrayList;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.ItemStack;

public class Events implements Listener{
	Main m;
	
	// Konstruktor
	public Events(Main m) {
		this.m = m;
	}
	
	@EventHandler
	public void onDeath(PlayerDeathEvent event) {
		// Location
		final Location location = event.getEntity().getLocation();
		
		// Rüstungen
		final ItemStack Helmet = event.getEntity().getInventory().getHelmet();
		final ItemStack Chestplate = event.getEntity().getInventory().getChestplate();
		final ItemStack Leggings = event.getEntity().getInventory().getLeggings();
		final ItemStack Boots = event.getEntity().getInventory().getBoots();
		// The contents are read before the drops are cleared, so this array still holds the items
		// the corpse later gives back.
		final ItemStack[] items = event.getEntity().getInventory().getContents();
		m.mth.makeAutoRespawn(event.getEntity());
		// With the drops cleared, items return only through the corpse's stored inventory.
		event.getDrops().clear();
		
		// Schedulen
		m.getServer().getScheduler().scheduleSyncDelayedTask(m, new Runnable() {
			public void run() {
				// Neues NPC
				NPCFactory factory = new NPCFactory(m);
				NPC npc = factory.spawnHumanNPC(location, new NPCProfile(event.getEntity().getName()));
				npc.setGravity(false);
				npc.setGodmode(false);
				npc.setYaw(location.getYaw());
				
				// Rüstung setzen
				npc.setEquipment(EquipmentSlot.HELMET, Helmet);
				npc.setEquipment(EquipmentSlot.CHESTPLATE, Chestplate);
				npc.setEquipment(EquipmentSlot.LEGGINGS, Leggings);
				npc.setEquipment(EquipmentSlot.BOOTS, Boots);
				
				// Schlafen
				Location loc = location.add(0, 0.5, 0);
				npc.setLying(loc.getX(), loc.getY(), loc.getZ());
				
				// Alte Leiche des Spielers entfernen
				if (m.PlayerGraves.containsKey(event.getEntity())) m.mth.RemoveLeiche(m.PlayerGraves.get(event.getEntity()), event.getEntity());
				m.PlayerInventory.put(npc, items);
				m.PlayerDeathreason.put(npc, event.getDeathMessage());
				m.PlayerGraves.put(event.getEntity(), npc);
				
				// Despawn Delay
				m.mth.RemoveDelay(npc, m.getConfig().getInt("Graves.RemoveDelay"), loc);
			}
		}, 5);
	}
	
	@EventHandler
	public void onBodyInteractNpc(PlayerInteractEntityEvent event) {
		if (m.getConfig().getBoolean("Graves.Only_Owners_Can_Loot")) {
			if (m.PlayerGraves.containsKey(event.getPlayer())) {
				NPCFactory factory = new NPCFactory(m);
				// Compares references, so only the NPC stored for this player counts as their own
				// grave.
				if (m.PlayerGraves.get(event.getPlayer()) == factory.getNPC(event.getRightClicked())) {
					
					NPC npc = factory.getNPC(event.getRightClicked());
					
					// An empty stored array drops nothing, but the corpse is still removed.
					if (m.PlayerInventory.get(npc).length != 0) {
						for (ItemStack item : m.PlayerInventory.get(npc)) {
							if (item != null) {
								npc.getBukkitEntity().getLocation().getWorld().dropItem(event.getRightClicked().getLocation().add(0, 1, 0), item);
							}
						}
						
						m.mth.RemoveLeiche(npc, event.getPlayer());
					} else {
						m.mth.RemoveLeiche(npc, event.getPlayer());
					}
					
				} else if (m.PlayerInventory.containsKey(factory.getNPC(event.getRightClicked()))) event.getPlayer().sendMessage(m.prefix + "Its not your grave");
			} else if (m.PlayerInventory.containsKey(new NPCFactory(m).getNPC(event.getRightClicked()))) event.getPlayer().sendMessage(m.prefix + "Its not your grave");
		} else {
			NPCFactory factory = new NPCFactory(m);
			if (m.PlayerInventory.containsKey(factory.getNPC(event.getRightClicked()))) {
				
				NPC npc = factory.getNPC(event.getRightClicked());
				
				if (m.PlayerInventory.get(npc).length != 0) {
					for (ItemStack item : m.PlayerInventory.get(npc)) {
						if (item != null) {
							npc.getBukkitEntity().getLocation().getWorld().dropItem(event.getRightClicked().getLocation().add(0, 1, 0), item);
						}
					}
					
					m.mth.RemoveLeiche(npc, event.getPlayer());
				} else {
					m.mth.RemoveLeiche(npc, event.getPlayer());
				}
				
				// The loop works on a copy of the keys because RemoveLeiche removes entries from
				// PlayerGraves during the loop. It finds the corpse's owner and clears their entry
				// as well.
				for (Player player : new ArrayList<Player>(m.PlayerGraves.keySet())) {
					if (m.PlayerGraves.get(player) == npc) m.mth.RemoveLeiche(npc, player);
				}
			}
		}
	}
	
	@EventHandler
	public void onDamageNpc(EntityDamageByEntityEvent event) {
		NPCFactory factory = new NPCFactory(m);
		// Only NPCs that have a recorded death message, meaning corpses, match here; other
		// entities take damage as usual.
		if (m.PlayerDeathreason.containsKey(factory.getNPC(event.getEntity()))) {
			if (event.getDamager() instanceof Player) {
				event.setCancelled(true);
				((Player) event.getDamager()).sendMessage(m.prefix + m.PlayerDeathreason.get(factory.getNPC(event.getEntity())));
			} else event.setCancelled(true);
		}
	}
}
