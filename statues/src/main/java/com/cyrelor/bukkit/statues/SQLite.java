/*
 * Keeps statues across restarts in one SQLite file. load() must run first, as it opens the single
 * connection the later methods share and creates both tables if absent; close() ends that
 * connection. SQL errors are printed and swallowed, so callers see no failure.
 */
package com.cyrelor.bukkit.statues;

import com.cyrelor.bukkit.statues.api.Statue;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;

/**
 * Stores mob statues in the mob table and player statues in the player table, each keyed by its id.
 */
public class SQLite {
	private File file;
	private Connection connection;
	
	public SQLite(String path) {
		file = new File(path);
		// getParentFile() is null for a bare file name, so path must include a folder.
		file.getParentFile().mkdirs();
	}
	
	public void load() {
		try {
			// Registers the SQLite JDBC driver for the jdbc:sqlite: URL; if it or the connection
			// fails, the error is only printed and connection stays null.
			Class.forName("org.sqlite.JDBC");
			connection = DriverManager.getConnection("jdbc:sqlite:" + file.getPath());
			Statement statement = connection.createStatement();
			statement.executeUpdate("CREATE TABLE IF NOT EXISTS mob (id INTEGER PRIMARY KEY, type INTEGER, x REAL, y REAL, z REAL, yaw INTEGER, pitch INTEGER, world TEXT)");
			statement.executeUpdate("CREATE TABLE IF NOT EXISTS player (id INTEGER PRIMARY KEY, name TEXT, x REAL, y REAL, z REAL, yaw INTEGER, pitch INTEGER, world TEXT, item INTEGER)");
			statement.close();
		} catch (ClassNotFoundException | SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Rebuilds every stored statue, giving each the next free entity id
	 */
	public void loadAll() {
		Statues plugin = Statues.instance;
		try {
			Statement statement = connection.createStatement();
			ResultSet rs = statement.executeQuery("SELECT * FROM mob");
			while(rs.next()) {
				// nextId-- hands out the current value and then lowers it, so mobs load first from
				// 2147483647 downward and player statues continue below them.
				plugin.addStatue(new Statue(rs.getInt("id"), Statues.nextId--, getLocation(rs), EntityType.fromId(rs.getInt("type"))));
			}
			rs = statement.executeQuery("SELECT * FROM player");
			while(rs.next()) {
				plugin.addStatue(new Statue(rs.getInt("id"), Statues.nextId--, getLocation(rs), rs.getString("name")));
			}
			statement.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public boolean isSet(int id, boolean isPlayer) {
		try {
			PreparedStatement statement = connection.prepareStatement("SELECT id FROM " + getTable(isPlayer) + " WHERE id = ?");
			statement.setInt(1, id);
			boolean set = statement.executeQuery().next();
			statement.close();
			return set;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Only the mob table has a type column, so this needs isPlayer false; otherwise SQLite rejects
	 * the insert and update only prints the error.
	 */
	public void insert(boolean isPlayer, int id, int type, double x, double y, double z, int yaw, int pitch, String world) {
		update("INSERT INTO " + getTable(isPlayer) + " (id, type, x, y, z, yaw, pitch, world) VALUES (?, ?, ?, ?, ?, ?, ?, ?)", id, type, x, y, z, yaw, pitch, world);
	}
	
	/**
	 * Only the player table has name and item columns, so this needs isPlayer true.
	 */
	public void insert(boolean isPlayer, int id, String name, double x, double y, double z, int yaw, int pitch, String world, int item) {
		update("INSERT INTO " + getTable(isPlayer) + " (id, name, x, y, z, yaw, pitch, world, item) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", id, name, x, y, z, yaw, pitch, world, item);
	}
	
	public void delete(boolean isPlayer, int id) {
		update("DELETE FROM " + getTable(isPlayer) + " WHERE id = ?", id);
	}
	
	public void close() {
		try {
			connection.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	private void update(String sql, Object... values) {
		try {
			PreparedStatement statement = connection.prepareStatement(sql);
			for(int i = 0; i < values.length; i++) {
				statement.setObject(i + 1, values[i]);
			}
			statement.executeUpdate();
			statement.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	private String getTable(boolean isPlayer) {
		// Table names can't be bound as ? parameters, so one of these two fixed names is pasted
		// into the SQL.
		return isPlayer ? "player" : "mob";
	}
	
	private Location getLocation(ResultSet rs) throws SQLException {
		// Bukkit.getWorld gives null for a world that is not loaded; yaw and pitch come back as
		// the whole degrees stored.
		return new Location(Bukkit.getWorld(rs.getString("world")), rs.getDouble("x"), rs.getDouble("y"), rs.getDouble("z"), rs.getInt("yaw"), rs.getInt("pitch"));
	}
}
