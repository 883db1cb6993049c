/*
 * Enables the plugin, handles the /jet command and removes riders' jets when it shuts down.
 * onEnable writes the defaults (speed 1.0, smoke on) to the config and reads them back into public
 * fields that EntityJet.fly uses. It then registers the listener and, if smoke is on, starts the
 * smoke task. The command creates a jet with no arguments and removes one with "leave". Jets are
 * looked up throughout in the name-keyed map in Util.
 */
package com.cyrelor.bukkit.jets;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Jets extends JavaPlugin {

	public String version = null;
	public String name = null;
	public String date = "28-12-2012";
	public Logger log = Logger.getLogger("Minecraft");
	
	public boolean smoke;
	public double speed;
		
	/**
	 * Finds the plugin by the registered name "Jets", so the result is null if the plugin loads
	 * under another name.
	 */
	public static Jets getInstance() {
	    return (Jets) Bukkit.getServer().getPluginManager().getPlugin("Jets");
	}

	@Override
	public void onEnable() {
		version = getDescription().getVersion();
		name = getDescription().getName();
		log.info("[" + name + "] v" + version + " enabled");

		PluginManager pm = this.getServer().getPluginManager();	
		FileConfiguration config = this.getConfig();
		config.addDefault("settings.speed", 1.0);
		config.addDefault("settings.smoke", true);
		config.options().copyDefaults(true);
		saveConfig();
		
		pm.registerEvents(new PlayerListener(), this);
		// These are read after copyDefaults, so a missing key yields 1.0 or true.
		smoke = config.getBoolean("settings.smoke");
		speed = config.getDouble("settings.speed");
		
		// The smoke task is only scheduled here, so a change to the smoke setting takes effect on
		// the next enable.
		if(this.smoke) {
			Util.startSmoke();
		}
		
	}

	@Override
	public void onDisable() {
		// Each online player who has a jet entry is taken out of the cart, the cart is removed and
		// the player is set down on the ground.
		for(Player player : Bukkit.getServer().getOnlinePlayers()) {
			String pname = player.getName();
			if(Util.jets.containsKey(pname)) {
				Entity cart = Util.jets.get(pname).getEntity();
				player.leaveVehicle();
				cart.remove();
				int x = player.getLocation().getBlockX();
				int z = player.getLocation().getBlockZ();
				World world = player.getWorld();
				// Search downward for the highest solid block with two free blocks above it
				for(int y = 256; y >= 0; y--) {
					Block block = world.getBlockAt(x, y, z);
					// The scan runs from y = 256 down and takes the first non-air block with air
					// at y+1 and y+2. For example, ground at 64 with air at 65 and 66 sends the
					// player to 65. If nothing matches, the player stays put.
					if(block == null || block.getType() == Material.AIR) continue;
					Block aboveBlock = world.getBlockAt(x, y + 1, z);
					if(aboveBlock.getType() == Material.AIR) {
						Block secondAbove = world.getBlockAt(x, y + 2, z);
						if(secondAbove.getType() == Material.AIR) {
							player.teleport(aboveBlock.getLocation());
							break;
						}
					}
				}
				// One stick, the item /jet hands out when the hand is empty, is taken back only
				// when the inventory check finds it.
				ItemStack stick = new ItemStack(Material.STICK, 1);
				if(player.getInventory().contains(stick)) {
					player.getInventory().removeItem(stick);
				}
				player.sendMessage(ChatColor.GREEN + "Jet removed due reload");
			}
		}
		log.info("[" + name + "] v" + version + " disabled");
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if (cmd.getName().equalsIgnoreCase("jet")) {
			if(Util.isPlayer(sender)) {
				Player player = Util.toPlayer(sender);
				// With no arguments a jet is spawned at the player's spot, and a first argument
				// other than "leave" does nothing.
				if(args.length == 0) {
					if(Util.hasPerm(player, "jets.use")) {
						// spawn puts this jet under the player's name, which replaces any earlier
						// entry for that name.
						EntityJet jet = new EntityJet(player.getLocation(), player);
						jet.spawn();
						player.sendMessage(ChatColor.GREEN + "Welcome to your jet!");
						// An empty hand gets a stick to click with. The prompt names whatever item
						// is held, lowercased, for example "stick".
						if(player.getItemInHand().getType() == Material.AIR) {
							player.setItemInHand(new ItemStack(Material.STICK, 1));
						}
						String handName = player.getItemInHand().getType().toString().toLowerCase();
						player.sendMessage(ChatColor.YELLOW + "Right click with your " + handName + " to fly");
					}
				} else if(args[0].equalsIgnoreCase("leave")) {
					if(Util.jets.containsKey(player.getName())) {
						Entity cart = Util.jets.get(player.getName()).getEntity();
						player.leaveVehicle();
						cart.remove();
						Util.jets.remove(player.getName());
						ItemStack stick = new ItemStack(Material.STICK, 1);
						if(player.getInventory().contains(stick)) {
							player.getInventory().removeItem(stick);
						}
					} else {
						player.sendMessage(ChatColor.RED + "You are not in a jet");
					}
				}
			}
		}
		// Every path returns true, so the server does not show the command's usage text.
		return true;
	}
}
