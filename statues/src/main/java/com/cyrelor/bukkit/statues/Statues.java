/*
 * Plugin entry point that owns the shared statue list, the per-player selection map and the SQLite
 * store, and handles the statue command. On enable it opens the database and loads saved statues,
 * hooks the use-entity packet listener, starts the render task and registers the player listener.
 * Creating a statue takes the lowest free database slot for its kind, assigns the next packet
 * entity id, spawns it for the creator's world and adds it to the list the render task walks.
 * Removing one acts on the sender's current selection.
 */
package com.cyrelor.bukkit.statues;

import com.bergerkiller.bukkit.common.PluginBase;
import com.bergerkiller.bukkit.common.metrics.AddonHandler;
import com.bergerkiller.bukkit.common.permissions.NoPermissionException;
import com.cyrelor.bukkit.statues.api.Statue;
import com.cyrelor.bukkit.statues.listeners.PlayerListener;
import com.cyrelor.bukkit.statues.listeners.PlayerPacketListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.v1_4_R1.LongHashMap;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class Statues extends PluginBase {
	public static int nextId = Integer.MAX_VALUE; // Statue entity ids count down from here
	public static Statues instance;
	public List<Statue> statues = new ArrayList<Statue>();
	/**
	 * Keyed by the player's entity id.
	 */
	public Map<Integer, Statue> selected = new ConcurrentHashMap<Integer, Statue>();
	public LongHashMap chunks = new LongHashMap();
	public SQLite data;
	public RenderTask renderTask;
	public boolean refresh = true;
	
	public Statues() {
		// Set in the constructor so that Statue and the packet listener can reach the plugin
		// through the static field during enable.
		instance = this;
	}

	@Override
	public void enable() {
		// data must be assigned before any statue is built, since both Statue constructors read
		// Statues.instance.data.
		data = new SQLite("plugins/statues/data.db");
		data.load();
		data.loadAll();
		new PlayerPacketListener().init();
		// The render task must exist before the PlayerListener is created, because its constructor
		// calls renderTask.joined for players already online.
		renderTask = new RenderTask(this);
		new PlayerListener(this);
		
		AddonHandler ah = new AddonHandler(this);
		ah.startMetrics();
	}

	@Override
	public void disable() {
		data.close();
	}

	@Override
	public boolean command(CommandSender sender, String label, String[] args) {
		try {
			if(label.equalsIgnoreCase("statue")) {
				if(!(sender instanceof Player)) throw new NoPermissionException();
				// Arguments are dispatched by count: three or more go to create, one or two to
				// remove, and none to the error below; for example "create mob zombie" has three.
				if(args.length > 2) {
					if(args[0].equalsIgnoreCase("create")) {
						if(args[1].equalsIgnoreCase("mob")) {
							// The permission is checked before the cast. Only players get this far:
							// any other sender gets the player-only reply from the catch below.
							Permission.CREATE_MOB.handle(sender);
							Player player = (Player)sender;
							EntityType type = parseString(args[2]);
							int id = getNextFree(false);
							Location loc = player.getLocation();
							if(type != null) {
								// id is the database slot, and nextId-- is the packet entity id.
								// The first statue gets Integer.MAX_VALUE and the next one less.
								Statue statue = new Statue(id, nextId--, loc, type);
								statue.spawn(loc.getWorld());
								statues.add(statue);
								inf(sender, "Created mob statue");
							}else{
								err(sender, "Invalid entity type");
							}
						}else if(args[1].equalsIgnoreCase("player")) {
							Permission.CREATE_PLAYER.handle(sender);
							Player player = (Player)sender;
							String name = args[2];
							int id = getNextFree(true);
							Location loc = player.getLocation();
							Statue statue = new Statue(id, nextId--, loc, name);
							statue.spawn(loc.getWorld());
							statues.add(statue);
							inf(sender, "Created player statue");
						}else{
							err(sender, "Invalid arguemnts");
						}
					}
				}else if(args.length > 0) {
					// The selection is looked up by the sender's entity id, the same key
					// PlayerPacketListener stores under when a statue is clicked.
					if(args[0].equalsIgnoreCase("remove")) {
						Player player = (Player)sender;
						int eid = player.getEntityId();
						if(selected.get(eid) != null) {
							Statue statue = selected.get(eid);
							statues.remove(statue);
							statue.despawn();
							// The saved row is found by the statue's kind and slot id, the same
							// pair that getNextFree and the Statue constructors use.
							data.delete(statue.isPlayer(), statue.getId());
							inf(sender, "Removed statue '" + ChatColor.DARK_GREEN + statue.getId() + ChatColor.GREEN + "'");
						}else{
							err(sender, "Please select a statue first");
						}
					}
				}else{
					err(sender, "Invalid arguments");
				}
			}
		} catch (NoPermissionException e) {
			if(sender instanceof Player) {
				sender.sendMessage(ChatColor.RED + "You do not have enough permissions to execute this command.");
			}else{
				sender.sendMessage("This command is only available as player");
			}
		}
		return true;
	}
	
	public void addStatue(Statue statue) {
		statues.add(statue);
	}
	
	/**
	 * Scans slots from 0 upward and returns the first one with no saved row for that kind, so mob
	 * and player statues are numbered separately; with slots 0, 1 and 3 taken it returns 2. If i
	 * passes Integer.MAX_VALUE it wraps negative, the loop stops and 0 is returned.
	 */
	public int getNextFree(boolean isPlayer) {
		for(int i = 0; i >= 0; i++) {
			if(!data.isSet(i, isPlayer)) return i; //TODO make this better
		}
		return 0;
	}
	
	/**
	 * Matches an enum constant by name, ignoring case, so "zombie" gives ZOMBIE; an unknown name
	 * gives null, which the caller reports as an invalid entity type.
	 */
	private EntityType parseString(String toParse) {
		for(EntityType type : EntityType.values()) {
			if(type.toString().equalsIgnoreCase(toParse)) {
				return type;
			}
		}
		return null;
	}
	
	private void err(CommandSender sender, String msg) {
		sender.sendMessage(ChatColor.RED + msg);
	}
	
	private void inf(CommandSender sender, String msg) {
		sender.sendMessage(ChatColor.GREEN + msg);
	}
	
	public int getMinimumLibVersion() {
		return 149;
	}

}
