/*
 * Prints the spawned NPC's entity id, whether a fresh factory returns the very same NPC object,
 * and the lookup result for the sending player, which is null because players are not NPCs. It
 * also logs each NPCInteractEvent with the NPC's and clicker's names.
 */
package com.cyrelor.bukkit.npc;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A second plug-in that uses the library: /npc <name> spawns a godmode NPC, and clicks by Mallory are cancelled.
 */
public class NPCTestPlugin extends JavaPlugin implements Listener {
	@Override
	public void onEnable() {
		getServer().getPluginManager().registerEvents(this, this);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		Player player = (Player) sender;
		NPC npc = new NPCFactory(this).spawnHumanNPC(player.getLocation(), new NPCProfile(args[0]));
		npc.setGodmode(true);
		// Two more factories are built here, and the static map lets both see the NPC, giving
		// "same true".
		getServer().print("npc " + npc.getBukkitEntity().getEntityId() + " same " + (new NPCFactory(this).getNPC(npc.getBukkitEntity()) == npc) + " player " + new NPCFactory(this).getNPC(player));
		return true;
	}

	@EventHandler
	public void onInteract(NPCInteractEvent event) {
		getServer().print("NPCInteractEvent " + event.getNpc().getBukkitEntity().getName() + " by " + event.getEntity().getName());
		event.setCancelled(event.getEntity().getName().equals("Mallory"));
	}
}
