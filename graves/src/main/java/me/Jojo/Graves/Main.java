/*
 * Plugin entry point that owns the shared state: the listener, the helper object, and three maps
 * that link corpse NPCs to death messages, stored items and owners. Enabling registers the
 * listener and writes the config defaults.
 */
package me.Jojo.Graves;

import com.cyrelor.bukkit.npc.NPC;

import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{
	// Public Stuff
	public Events ev = new Events(this);
	/**
	 * Methodes keeps this in a static field, so every helper uses the most recently constructed
	 * Main.
	 */
	public Methodes mth = new Methodes(this);
	
	public HashMap<NPC, String> PlayerDeathreason = new HashMap<NPC, String>();
	public HashMap<Player, NPC> PlayerGraves = new HashMap<Player, NPC>();
	public HashMap<NPC, ItemStack[]> PlayerInventory = new HashMap<NPC, ItemStack[]>();

	
	public String prefix = ChatColor.WHITE + "[" + ChatColor.GOLD + "Graves" + ChatColor.WHITE + "] ";
	
	// OnEnable
	@Override
	public void onEnable() {
		System.out.println("[Graves] Online");
		getServer().getPluginManager().registerEvents(ev, this);
		
		getConfig().options().copyDefaults(true);

		// Defaults are added only when the Graves section is missing. copyDefaults(true) then lets
		// saveConfig write them to the file.
		if (!getConfig().contains("Graves")) {
			getConfig().addDefault("Graves.RemoveDelay", 100);
			getConfig().addDefault("Graves.Only_Owners_Can_Loot", true);
		}
		
		saveConfig();
	}
	
	// OnDisable
	@Override
	public void onDisable() {
		System.out.println("[Graves] Offline");
	}
}
