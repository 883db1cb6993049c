/*
 * Bukkit plugin entry point that sets up configuration, an optional permission hook and a fixed
 * set of feature handlers. On enable it adds defaults for the global, tnt and creeper sections and
 * saves them. If Vault is installed and supplies a permission provider, it sets the static
 * permission field and hasVault. It then builds the TNT, creeper, thread and metrics handlers and
 * starts each one in list order. Commands go to the first handler whose command name matches. The
 * static instance is what the metrics classes use to reach the plugin.
 */
package com.cyrelor.bukkit.se;

import com.cyrelor.bukkit.se.creeper.CreeperHandler;
import com.cyrelor.bukkit.se.metrics.MetricsHandler;
import com.cyrelor.bukkit.se.monitor.ThreadHandler;
import com.cyrelor.bukkit.se.tnt.TNTHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class SafeExplosions extends JavaPlugin {
	public static SafeExplosions instance;
	private List<Handler> handlers = new ArrayList<Handler>(); //Loads a various amount of handlers into a list.
	public static Permission permission;
	public static boolean hasVault = false;
	public Logger log = Logger.getLogger("Minecraft");
	
	@Override
	public void onEnable() {
		PluginManager pm = this.getServer().getPluginManager();
		FileConfiguration config = this.getConfig();
		// This must be set before any handler is created, because MetricsHandler.enable and the
		// MetricsListener constructor read SafeExplosions.instance.
		instance = (SafeExplosions) pm.getPlugin("SafeExplosions");
		config.addDefault("global.update-checker", true);
		defConf("tnt", config); //We default the tnt part of the handler
		defConf("creeper", config); //We default the creeper part of the handler
		// With copyDefaults on, saveConfig writes any default key missing from the file and keeps
		// values the user already set.
		config.options().copyDefaults(true);
		this.saveConfig();
		
		Plugin vault = pm.getPlugin("Vault");
		// The short-circuit means setupPermissions only runs when Vault is loaded. Otherwise
		// hasVault stays false and permission stays null.
		if(vault != null && setupPermissions()) {
			log.info("Hooked with "+permission.getName()+" using "+"Vault v"+vault.getDescription().getVersion());
			hasVault = true;
		}
		
		Handler tnt = new TNTHandler();
		Handler creeper = new CreeperHandler();
		Handler thread = new ThreadHandler();
		Handler metrics = new MetricsHandler();
		handlers.add(tnt);
		handlers.add(creeper);
		handlers.add(thread);
		handlers.add(metrics);
		// Each handler gets load, enable and reload before the next one starts. So TNT and creeper
		// finish these steps before the metrics handler reads their enabled flags.
		for(Handler handler : handlers) {
			handler.load();
			handler.enable();
			handler.reload();
		}
	}
	
	/**
	 * Adds eight defaults under the given section. For example, the prefix "creeper" yields
	 * "creeper.max-explosions" = 40 and "creeper.radius" = 4.0.
	 */
	public void defConf(String prefix, FileConfiguration config) {
		config.addDefault(prefix+".enabled", true);
		config.addDefault(prefix+".explode", true);
		config.addDefault(prefix+".playSound", true);
		config.addDefault(prefix+".max-explosions", 40);
		config.addDefault(prefix+".damagePlayers", true);
		config.addDefault(prefix+".damageWorld", true);
		config.addDefault(prefix+".drop-items", true);
		config.addDefault(prefix+".radius", 4.0D);
	}
	
	@Override
	public File getFile() {
		// JavaPlugin.getFile is protected. Widening it to public lets MetricsHandler pass the
		// plugin jar to Updater.
		return super.getFile(); //We make this accessible.
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Names are matched without regard to case, and the first match wins. Returning false for
		// an unmatched command makes Bukkit show that command's usage text.
		for(Handler handler : handlers) {
			if(handler.getCommand().equalsIgnoreCase(cmd.getName())) {
				handler.command(sender, args);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns true only when a Vault Permission service is registered and yields a non-null
	 * provider.
	 */
	private boolean setupPermissions() {
        RegisteredServiceProvider<Permission> permissionProvider = getServer().getServicesManager().getRegistration(Permission.class);
        if (permissionProvider != null) {
            permission = permissionProvider.getProvider();
        }
        return (permission != null);
    }
}
