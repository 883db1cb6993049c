/*
 * Builds one URL-encoded form body from the plugin name, version, a per-install guid, the server
 * version, the player count and each plotter's value, and POSTs it to the stats server from a
 * repeating sync task. The constructor loads the config shared in the PluginMetrics folder, fills
 * in opt-out false and a random guid, and saves it, so the guid persists. start schedules posting,
 * and disable records opt-out and cancels the task.
 */
package com.cyrelor.bukkit.se.metrics;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * Sends the plugin's usage to the stats server, unless the server owner opted out in
 * plugins/PluginMetrics/config.yml.
 */
public class Metrics {
	private static final String BASE_URL = "http://report.mcstats.org/plugin/";
	/**
	 * Scheduler periods are in ticks at 20 per second: 12000 / 20 = 600 seconds.
	 */
	private static final long PING_INTERVAL = 12000L; // Ten minutes
	private final Plugin plugin;
	private final File configFile;
	private final YamlConfiguration config;
	private final List<Graph> graphs = new ArrayList<Graph>();
	/**
	 * -1 marks no scheduled task; start checks it so the task is not scheduled twice.
	 */
	private int task = -1;
	
	public Metrics(Plugin plugin) throws IOException {
		this.plugin = plugin;
		// Resolved beside the plugin's own data folder, so every plugin using this class shares
		// one file.
		configFile = new File(plugin.getDataFolder().getParentFile(), "PluginMetrics/config.yml");
		config = YamlConfiguration.loadConfiguration(configFile);
		config.addDefault("opt-out", false);
		// A new UUID is made on every construction, but copyDefaults only fills absent keys, so
		// the saved guid is kept.
		config.addDefault("guid", UUID.randomUUID().toString());
		config.options().copyDefaults(true);
		config.save(configFile);
	}
	
	public Graph createGraph(String name) {
		Graph graph = new Graph(name);
		graphs.add(graph);
		return graph;
	}
	
	/**
	 * Posts on the next tick, then every ten minutes
	 */
	public void start() {
		// Does nothing for an opted-out install or when a task is already running.
		if(config.getBoolean("opt-out") || task != -1) return;
		task = plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
			@Override
			public void run() {
				try {
					post();
				} catch (IOException e) {
					// A failed post is only logged; the repeating task keeps running.
					Logger.getLogger("Minecraft").info("[Metrics] " + e);
				}
			}
		}, 1L, PING_INTERVAL);
	}
	
	public void disable() throws IOException {
		// Saving opt-out means later start calls, including after a restart, return at once.
		config.set("opt-out", true);
		config.save(configFile);
		plugin.getServer().getScheduler().cancelTask(task);
		task = -1;
	}
	
	private void post() throws IOException {
		StringBuilder data = new StringBuilder();
		append(data, "plugin", plugin.getDescription().getName());
		append(data, "version", plugin.getDescription().getVersion());
		append(data, "guid", config.getString("guid"));
		append(data, "server", plugin.getServer().getVersion());
		append(data, "players", String.valueOf(plugin.getServer().getOnlinePlayers().length));
		for(Graph graph : graphs) {
			for(Plotter plotter : graph.plotters) {
				// Each plotter becomes a key "graph.plotter", for example "Enabled
				// functions.TNT=1".
				append(data, graph.name + "." + plotter.name, String.valueOf(plotter.getValue()));
			}
		}
		// The plugin name is encoded again here because it forms part of the URL path.
		HttpURLConnection connection = (HttpURLConnection) new URL(BASE_URL + URLEncoder.encode(plugin.getDescription().getName(), "UTF-8")).openConnection();
		connection.setDoOutput(true);
		OutputStream out = connection.getOutputStream();
		out.write(data.toString().getBytes("UTF-8"));
		out.close();
		// Reading the response code completes the request; any non-200 answer becomes an
		// IOException that the task logs.
		if(connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IOException("The stats server answered " + connection.getResponseCode());
		}
	}
	
	private static void append(StringBuilder data, String key, String value) throws IOException {
		// The separator goes only between pairs, so the first pair has none.
		if(data.length() > 0) data.append('&');
		data.append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
	}
	
	/**
	 * The private constructor means graphs come only from createGraph, which registers them for
	 * posting.
	 */
	public static class Graph {
		private final String name;
		private final List<Plotter> plotters = new ArrayList<Plotter>();
		
		private Graph(String name) {
			this.name = name;
		}
		
		public void addPlotter(Plotter plotter) {
			plotters.add(plotter);
		}
	}
	
	public static abstract class Plotter {
		private final String name;
		
		public Plotter(String name) {
			this.name = name;
		}
		
		/**
		 * Read on every post, so each post sends the current value.
		 */
		public abstract int getValue();
	}
}
