package com.cyrelor.bukkit.se;

import com.cyrelor.bukkit.se.creeper.CreeperHandler;
import com.cyrelor.bukkit.se.monitor.ThreadHandler;
import com.cyrelor.bukkit.se.tnt.TNTHandler;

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
    private List<Handler> handlers = new ArrayList<Handler>();
    public static Permission permission = null;
    public static boolean hasVault = false;
    public Logger log = Logger.getLogger("Minecraft");

    public void onEnable()
    {
        PluginManager pm = getServer().getPluginManager();
        FileConfiguration config = getConfig();
        // This is set first because handlers read instance in enable() and in every config lookup.
        instance = (SafeExplosions) pm.getPlugin("SafeExplosions");

        // Defaults must be registered before copyDefaults so that saveConfig writes every missing
        // key to the file.
        defConf("tnt", config);
        defConf("creeper", config);
        config.options().copyDefaults(true);
        saveConfig();

        // Vault is resolved before the handlers start, since hasPerms reads hasVault and
        // permission.
        Plugin vault = pm.getPlugin("Vault");
        if(vault != null) {
            if(setupPermissions()) {
                log.info("Hooked with " + permission.getName() + " using Vault v" + vault.getDescription().getVersion());
                hasVault = true;
            }
        }

        Handler tnt = new TNTHandler();
        Handler creeper = new CreeperHandler();
        Handler thread = new ThreadHandler();
        handlers.add(tnt);
        handlers.add(creeper);
        handlers.add(thread);

        // Handlers start in list order. reload() itself disables, reloads and re-enables each one.
        for (Handler handler : handlers) {
            handler.load();
            handler.enable();
            handler.reload();
        }
    }

    public void defConf(String prefix, FileConfiguration config) {
        config.addDefault(prefix + ".enabled", true);
        config.addDefault(prefix + ".explode", true);
        config.addDefault(prefix + ".playSound", true);
        config.addDefault(prefix + ".max-explosions", 40);
        config.addDefault(prefix + ".damagePlayers", true);
        config.addDefault(prefix + ".damageWorld", true);
        config.addDefault(prefix + ".drop-items", true);
        config.addDefault(prefix + ".radius", 4.0D);
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        for(Handler handler : handlers) {
            // The first handler whose command name matches wins. Returning false lets Bukkit show
            // the usage message.
            if(handler.getCommand().equalsIgnoreCase(cmd.getName())) {
                handler.command(sender, args);
                return true;
            }
        }

        return false;
    }

    /**
     * Returns false when Vault is present but no permission provider is registered.
     */
    private boolean setupPermissions()
    {
        RegisteredServiceProvider<Permission> permissionProvider = getServer().getServicesManager().getRegistration(net.milkbowl.vault.permission.Permission.class);
        if (permissionProvider != null) {
            permission = permissionProvider.getProvider();
        }
        return (permission != null);
    }
}
