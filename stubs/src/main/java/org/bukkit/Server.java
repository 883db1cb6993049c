// Stand-in for Bukkit's Server: worlds, players, plug-ins, scheduler and services, driven by the console lines of shared/HOST.md.
package org.bukkit;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import com.bergerkiller.bukkit.common.utils.PacketUtil;

import net.milkbowl.vault.Vault;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_4_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_4_R1.entity.CraftPlayer;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.entity.Vehicle;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.ExplosionPrimeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.vehicle.VehicleDamageEvent;
import org.bukkit.event.vehicle.VehicleExitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private static final PrintStream terminal = System.out;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ServicesManager servicesManager = new ServicesManager();
	private final Map<String, World> worlds = new LinkedHashMap<String, World>();
	private final List<Player> players = new ArrayList<Player>();
	private final CommandSender console = new ConsoleCommandSender();
	private int lastEntityId;
	private boolean stopped;

	public Server(String... options) throws Exception {
		Bukkit.server = this;
		PrintStream out = new PrintStream(new OutputStream() {
			public void write(int b) {
				write(new byte[] { (byte) b }, 0, 1);
			}

			public void write(byte[] b, int off, int len) {
				terminal.write(b, off, len);
				printed.write(b, off, len);
			}
		}, true, "UTF-8");
		System.setOut(out);
		System.setErr(out);
		Logger root = Logger.getLogger("");
		for (Handler h : root.getHandlers())
			root.removeHandler(h);
		root.addHandler(new Handler() {
			public void publish(LogRecord r) {
				print("[" + r.getLevel() + "] " + r.getMessage());
				if (r.getThrown() != null) r.getThrown().printStackTrace();
			}

			public void flush() {
			}

			public void close() {
			}
		});
		getWorld("world");
		if (java.util.Arrays.asList(options).contains("--vault")) {
			Map<String, Object> yml = new LinkedHashMap<String, Object>();
			yml.put("name", "Vault");
			yml.put("version", "1.2");
			pluginManager.add(new Vault(), yml, null);
		}
		File[] jars = new File("plugins").listFiles();
		for (File jar : jars == null ? new File[0] : jars)
			if (jar.getName().endsWith(".jar"))
				pluginManager.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader()), new URL("jar:" + jar.toURI() + "!/plugin.yml"), jar);
		List<URL> ymls = Collections.list(getClass().getClassLoader().getResources("plugin.yml"));
		URL[] roots = new URL[ymls.size()];
		for (int i = 0; i < roots.length; i++)
			roots[i] = new URL(ymls.get(i).toString().replaceFirst("plugin\\.yml$", ""));
		ClassLoader fresh = new URLClassLoader(roots, getClass().getClassLoader()) {
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(name)) {
					Class<?> c = findLoadedClass(name);
					try {
						return c != null ? c : findClass(name);
					} catch (ClassNotFoundException e) {
						return super.loadClass(name, resolve);
					}
				}
			}
		};
		for (URL yml : ymls)
			pluginManager.load(fresh, yml, null);
		for (Plugin p : pluginManager.getPlugins()) {
			print("[" + p.getDescription().getName() + "] Enabling " + p.getDescription().getName() + " v" + p.getDescription().getVersion());
			try {
				p.onEnable();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	public void print(String line) {
		System.out.println(line.replace('\u00a7', '&'));
	}

	public String output() {
		return new String(printed.toByteArray(), StandardCharsets.UTF_8);
	}

	public String run(String... lines) {
		int mark = output().length();
		for (String line : lines)
			console(line);
		return output().substring(mark);
	}

	public boolean isStopped() {
		return stopped;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public Player[] getOnlinePlayers() {
		return players.toArray(new Player[0]);
	}

	/**
	 * Reports a fixed string instead of the running server's version, which is what Bukkit's
	 * getVersion returns.
	 */
	public String getVersion() {
		return "stand-in (MC: 1.4.7)";
	}

	/**
	 * Always 10, whereas Bukkit returns the view distance set in the server configuration.
	 */
	public int getViewDistance() {
		return 10;
	}

	/**
	 * An unknown name creates and registers a new flat world here, while Bukkit's getWorld returns
	 * null when no world has that name.
	 */
	public World getWorld(String name) {
		if (!worlds.containsKey(name)) worlds.put(name, new CraftWorld(name));
		return worlds.get(name);
	}

	public int nextEntityId() {
		return ++lastEntityId;
	}

	public void console(String line) {
		String[] a = line.trim().split("\\s+");
		if (a[0].isEmpty()) return;
		try {
			if (line.startsWith("/")) {
				command(console, line.substring(1));
			} else if (a[0].endsWith(":")) {
				Player p = player(a[0].substring(0, a[0].length() - 1));
				String text = line.substring(line.indexOf(':') + 1).trim();
				if (text.startsWith("/")) command(p, text.substring(1));
				else if (!pluginManager.callEvent(new AsyncPlayerChatEvent(p, text)).isCancelled())
					for (Player to : players)
						to.see("<" + p.getName() + "> " + text);
			} else switch (a[0]) {
			case "join":
				CraftPlayer joined = new CraftPlayer(a[1]);
				joined.setOp(a.length > 2 && a[2].equals("op"));
				joined.moveTo(new Location(getWorld("world"), 0.5, 64, 0.5));
				players.add(joined);
				print(a[1] + " joined as entity " + joined.getEntityId());
				pluginManager.callEvent(new PlayerJoinEvent(joined));
				break;
			case "quit":
				pluginManager.callEvent(new PlayerQuitEvent(player(a[1])));
				player(a[1]).remove();
				players.remove(player(a[1]));
				break;
			case "tick":
				for (int i = a.length > 1 ? i(a[1]) : 1; i > 0; i--)
					tick();
				break;
			case "tp":
				Player p = player(a[1]);
				World w = a.length % 2 == 0 ? getWorld(a[a.length - 1]) : p.getWorld();
				boolean turned = a.length > 6;
				p.teleport(new Location(w, d(a[2]), d(a[3]), d(a[4]), turned ? (float) d(a[5]) : 0, turned ? (float) d(a[6]) : 0));
				break;
			case "give":
				player(a[1]).getInventory().addItem(new ItemStack(Material.valueOf(a[2]), a.length > 3 ? Integer.parseInt(a[3]) : 1));
				break;
			case "wear":
				ItemStack[] armor = new ItemStack[4];
				for (int i = 2; i < a.length; i++)
					armor[5 - i] = new ItemStack(Material.valueOf(a[i]), 1);
				player(a[1]).getInventory().setArmorContents(armor);
				break;
			case "die":
				Player dying = player(a[1]);
				List<ItemStack> drops = new ArrayList<ItemStack>();
				for (ItemStack[] items : new ItemStack[][] { dying.getInventory().getContents(), dying.getInventory().getArmorContents() })
					for (ItemStack i : items)
						if (i != null) drops.add(i);
				PlayerDeathEvent death = pluginManager.callEvent(new PlayerDeathEvent(dying, drops, a[1] + " died"));
				for (ItemStack i : drops)
					dying.getWorld().dropItem(dying.getLocation(), i);
				dying.getInventory().clear();
				dying.setHealth(0);
				for (Player to : players)
					to.see(death.getDeathMessage());
				break;
			case "use":
				report(new PlayerInteractEvent(player(a[1])), "use");
				break;
			case "click":
				PacketUtil.useEntity(player(a[1]), i(a[2]), 0);
				Entity clicked = entity(a[2]);
				if (clicked != null) report(new PlayerInteractEntityEvent(player(a[1]), clicked), "click");
				break;
			case "hit":
				Entity attacker = a[1].matches("\\d+") ? entity(a[1]) : player(a[1]);
				if (attacker instanceof Player) PacketUtil.useEntity((Player) attacker, i(a[2]), 1);
				hit(attacker, entity(a[2]), 1);
				break;
			case "exit":
				Player rider = player(a[1]);
				if (rider.getVehicle() instanceof Vehicle && !report(new VehicleExitEvent((Vehicle) rider.getVehicle(), rider), "exit")) rider.leaveVehicle();
				break;
			case "spawn":
				print("spawned " + getWorld("world").spawnEntity(new Location(getWorld("world"), d(a[2]), d(a[3]), d(a[4])), EntityType.valueOf(a[1])).getEntityId());
				break;
			case "explode":
				explode(entity(a[1]));
				break;
			case "set":
				getWorld("world").setType(i(a[1]), i(a[2]), i(a[3]), Material.valueOf(a[4]));
				break;
			case "fill":
				for (int x = i(a[1]); x <= i(a[4]); x++)
					for (int y = i(a[2]); y <= i(a[5]); y++)
						for (int z = i(a[3]); z <= i(a[6]); z++)
							getWorld("world").setType(x, y, z, Material.valueOf(a[7]));
				break;
			case "blocks":
				Map<Material, Integer> counts = new EnumMap<Material, Integer>(Material.class);
				for (Block b : around(new Location(getWorld("world"), d(a[1]), d(a[2]), d(a[3])), i(a[4]), false))
					counts.put(b.getType(), counts.containsKey(b.getType()) ? counts.get(b.getType()) + 1 : 1);
				print("blocks " + counts);
				break;
			case "chunk":
				if (a[3].equals("load")) getWorld("world").unloaded.remove(a[1] + "," + a[2]);
				else getWorld("world").unloaded.add(a[1] + "," + a[2]);
				break;
			case "entities":
				for (World world : worlds.values())
					for (Entity e : world.entities)
						print(e.toString());
				break;
			case "stop":
				for (Plugin plugin : pluginManager.getPlugins()) {
					print("[" + plugin.getDescription().getName() + "] Disabling " + plugin.getDescription().getName());
					try {
						plugin.onDisable();
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
				stopped = true;
				break;
			default:
				print("Unknown console line: " + line);
			}
		} catch (RuntimeException e) {
			print("Cannot do that: " + e);
		}
	}

	public void tick() {
		scheduler.tick();
		for (World w : worlds.values())
			for (Entity e : new ArrayList<Entity>(w.entities))
				if (e instanceof TNTPrimed && !e.isDead()) {
					TNTPrimed tnt = (TNTPrimed) e;
					tnt.setFuseTicks(tnt.getFuseTicks() - 1);
					if (tnt.getFuseTicks() <= 0) explode(tnt);
				}
	}

	private void explode(Entity e) {
		ExplosionPrimeEvent prime = pluginManager.callEvent(new ExplosionPrimeEvent(e, e instanceof Creeper ? 3 : 4));
		Location at = e.getLocation();
		if (!prime.isCancelled()) {
			for (Entity near : new ArrayList<Entity>(e.getWorld().entities)) {
				double closeness = 1 - near.getLocation().distance(at) / prime.getRadius();
				if (near != e && near instanceof LivingEntity && closeness >= 0) hit(e, near, 1 + (int) (8 * closeness));
			}
			EntityExplodeEvent boom = pluginManager.callEvent(new EntityExplodeEvent(e, around(at, prime.getRadius(), true), 1 / prime.getRadius()));
			if (!report(boom, "explosion of " + e.getEntityId() + " radius " + prime.getRadius())) {
				for (Block b : boom.blockList())
					b.setType(Material.AIR);
				print("explosion of " + e.getEntityId() + " at " + at + " broke " + boom.blockList().size() + " blocks");
			}
		}
		e.remove();
	}

	private List<Block> around(Location at, double r, boolean sphere) {
		List<Block> blocks = new ArrayList<Block>();
		for (int x = (int) Math.floor(at.getX() - r); x <= at.getX() + r; x++)
			for (int y = (int) Math.floor(at.getY() - r); y <= at.getY() + r; y++)
				for (int z = (int) Math.floor(at.getZ() - r); z <= at.getZ() + r; z++) {
					Block b = at.getWorld().getBlockAt(x, y, z);
					if (!sphere || b.getType() != Material.AIR && new Location(at.getWorld(), x + 0.5, y + 0.5, z + 0.5).distance(at) <= r) blocks.add(b);
				}
		return blocks;
	}

	private void hit(Entity attacker, Entity target, int damage) {
		Event e = target instanceof Vehicle ? new VehicleDamageEvent((Vehicle) target, attacker) : new EntityDamageByEntityEvent(attacker, target);
		if (report(e, "damage to " + target.getEntityId())) return;
		if (target instanceof Vehicle) target.remove();
		else if (target instanceof LivingEntity) ((LivingEntity) target).damage(damage);
	}

	private boolean report(Event e, String what) {
		boolean cancelled = pluginManager.callEvent(e).isCancelled();
		if (cancelled) print(what + " cancelled");
		return cancelled;
	}

	private void command(CommandSender sender, String line) {
		String[] a = line.split(" +");
		PluginCommand c = pluginManager.getCommand(a[0]);
		if (c == null) {
			sender.sendMessage("Unknown command. Type \"help\" for help.");
			return;
		}
		try {
			c.execute(sender, a[0], java.util.Arrays.copyOfRange(a, 1, a.length));
		} catch (Throwable e) {
			print("Unhandled exception executing command '" + line + "'");
			e.printStackTrace();
		}
	}

	private Player player(String name) {
		for (Player p : players)
			if (p.getName().equals(name)) return p;
		throw new IllegalArgumentException("no player " + name);
	}

	private Entity entity(String id) {
		for (World w : worlds.values())
			for (Entity e : w.entities)
				if (e.getEntityId() == Integer.parseInt(id)) return e;
		return null;
	}

	private static int i(String s) {
		return Integer.parseInt(s);
	}

	private static double d(String s) {
		return Double.parseDouble(s);
	}
}
