// Stand-in for Bukkit's World: a flat world (bedrock at y 0, stone to y 63, air above) with its entities.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class World {
	public final List<Entity> entities = new ArrayList<Entity>();
	public final Set<String> unloaded = new HashSet<String>();
	private final Map<String, Material> blocks = new HashMap<String, Material>();
	private final String name;

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<Player> getPlayers() {
		List<Player> players = new ArrayList<Player>();
		for (Entity e : entities)
			if (e instanceof Player) players.add((Player) e);
		return players;
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	public Material getType(int x, int y, int z) {
		Material type = blocks.get(x + "," + y + "," + z);
		if (type != null) return type;
		return y == 0 ? Material.BEDROCK : y > 0 && y < 64 ? Material.STONE : Material.AIR;
	}

	public void setType(int x, int y, int z, Material type) {
		blocks.put(x + "," + y + "," + z, type);
	}

	public Entity spawnEntity(Location loc, EntityType type) {
		try {
			Entity e = type.getEntityClass().getConstructor().newInstance();
			e.type = type;
			e.moveTo(loc);
			return e;
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(type.name(), e);
		}
	}

	public <T extends Entity> T spawn(Location loc, Class<T> type) {
		return type.cast(spawnEntity(loc, EntityType.of(type)));
	}

	public void playEffect(Location loc, Effect effect, int data) {
		for (Player p : getPlayers())
			if (p.getLocation().distance(loc) <= 64) p.see("effect " + effect + " at " + loc);
	}

	/**
	 * Only prints the drop and spawns no item entity, unlike Bukkit, whose dropItem spawns the
	 * item and returns it as an Item entity.
	 */
	public void dropItem(Location loc, ItemStack item) {
		Bukkit.getServer().print("drop " + item + " at " + loc);
	}
}
