/*
 * Handler that starts stats reporting when enabled. It reports a graph of which explosion features
 * are enabled, creates an Updater if update checking is on, and registers the join listener.
 * Disabling it stops the Metrics instance if one was created.
 */
package com.cyrelor.bukkit.se.metrics;

import com.cyrelor.bukkit.se.BaseHandler;
import com.cyrelor.bukkit.se.SafeExplosions;
import com.cyrelor.bukkit.se.creeper.CreeperHandler;
import com.cyrelor.bukkit.se.tnt.TNTHandler;

import java.io.IOException;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class MetricsHandler extends BaseHandler {
	private SafeExplosions plugin;
	private Metrics metrics;
	private Logger log = Logger.getLogger("Minecraft");
	public Updater updater = null;
	
	@Override
	public void reload() {
		//Nothing needs to be loaded here
	}
	
	/**
	 * Every plotter reports 1, so the graph counts which features are on. For example, TNT on and
	 * creeper off adds only "TNT", and both off adds only "None".
	 */
	public void startMetrics() throws Exception {
		this.metrics = new Metrics(plugin);
        this.metrics.start();
        
        MetricsGraph graph = new MetricsGraph("Enabled functions", metrics);
        if(TNTHandler.enabled)
        	graph.addPlotter(new Plotter("TNT"));
		if(CreeperHandler.enabled)
			graph.addPlotter(new Plotter("Creeper"));
		if(!CreeperHandler.enabled && !TNTHandler.enabled)
			graph.addPlotter(new Plotter("None"));
		graph.CreateGraph();
		if(plugin.getConfig().getBoolean("global.update-checker")) {
			// When update checking is off, updater stays null, and MetricsListener skips its
			// check.
			updater = new Updater(plugin, log, "explosions", plugin.getFile(), "se.admin");
		}
	}
	
	@Override
	public void enable() {
		// This must come before startMetrics, since Metrics is built from the plugin. Any startup
		// failure is caught, so the listener is still registered.
		plugin = SafeExplosions.instance;
		try {
			this.startMetrics();
		} catch (Exception e) {
			log.info("[LoginSecurity] Failed to send stats to mcstats.org");
		}
		Bukkit.getServer().getPluginManager().registerEvents(new MetricsListener(this), plugin);
	}

	@Override
	public void disable() {
		try {
			if(this.metrics != null) this.metrics.disable();
		} catch (IOException e) {
			log.info("[LoginSecurity] Failed to send stats to mcstats.org");
		}
	}
	
	@Override
	public void command(CommandSender s, String[] args) {
	}

	@Override
	public String getPrefix() {
		return null;
	}
	
	@Override
	public String getCommand() {
		return "metrics";
	}
}
