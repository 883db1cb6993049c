/*
 * Base class for setting handlers: load copies the config section named by getPrefix into fields,
 * and command lets a sender change one existing key, save the config and call reload. Every field
 * except prefix is static, so all subclasses share one set of values and the handler loaded last
 * sets them. getValue, setValue and doesExist build each key as prefix plus a dot plus the path,
 * so load must run first to set prefix.
 */
package com.cyrelor.bukkit.se;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public abstract class BaseHandler implements Handler {
    public static int max;
    public static boolean damagePlayers;
    public static boolean damageWorld;
    public static double radius;
    public static boolean enabled;
    public static boolean explode;
    public static boolean playSound;
    public static boolean dropItems;
    private String prefix;

    @Override
    public void load() {
        prefix = getPrefix();
        if(prefix != null) {
            // Each key must be present with the right type: a missing boolean key returns null,
            // and unboxing it into the field throws.
            enabled = (Boolean) getValue("enabled");
            explode = (Boolean) getValue("explode");
            max = (Integer) getValue("max-explosions");
            damagePlayers = (Boolean) getValue("damagePlayers");
            damageWorld = (Boolean) getValue("damageWorld");
            // Read through Number so a whole number in the config, such as 3, is accepted as 3.0.
            radius = ((Number) getValue("radius")).doubleValue();
            playSound = (Boolean) getValue("playSound");
            dropItems = (Boolean) getValue("drop-items");
        }
    }

    /**
     * /<command> <setting> <value>: sets an existing setting, saves it and reloads this handler.
     */
    @Override
    public void command(CommandSender sender, String[] args) {
        // Only players are checked for permission; other senders, such as the console, go straight
        // to the argument checks.
        if(sender instanceof Player && !hasPerms((Player) sender, "se." + prefix + ".set")) {
            sender.sendMessage(ChatColor.RED + "You do not have permission to change " + prefix + " settings");
        } else if(args.length != 2) {
            sender.sendMessage(ChatColor.RED + "Usage: /" + getCommand() + " <setting> <value>");
        } else if(!doesExist(args[0])) {
            sender.sendMessage(ChatColor.RED + "Unknown setting: " + prefix + "." + args[0]);
        } else {
            // The value is written to the in-memory config and saved to disk, then reload rereads
            // the fields from it.
            setValue(args[0], args[1]);
            SafeExplosions.instance.saveConfig();
            reload();
            sender.sendMessage(ChatColor.GREEN + prefix + "." + args[0] + " is now " + args[1]);
        }
    }

    public void setValue(String path, String value) {
        SafeExplosions plugin = SafeExplosions.instance;
        String fullPath = prefix + "." + path;
        // The text picks the stored type: "2.5" becomes a double, "true" or "FALSE" a boolean,
        // "40" an Integer, and anything else, such as "abc", stays a string.
        if(value.contains(".")) {
            double doubleValue = Double.valueOf(value);
            plugin.getConfig().set(fullPath, doubleValue);
        } else if(value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false")) {
            boolean boolValue = Boolean.valueOf(value);
            plugin.getConfig().set(fullPath, boolValue);
        }
        else {
            try {
                Integer intValue = Integer.valueOf(value);
                plugin.getConfig().set(fullPath, intValue);
            } catch (Exception e) {
                plugin.getConfig().set(fullPath, value);
            }
        }
    }

    public boolean doesExist(String path) {
        SafeExplosions plugin = SafeExplosions.instance;
        return plugin.getConfig().contains(prefix + "." + path);
    }

    public Object getValue(String path) {
        SafeExplosions plugin = SafeExplosions.instance;
        return plugin.getConfig().get(prefix + "." + path);
    }

    public boolean hasPerms(Player player, String node) {
        String[] nodes = node.split("\\.");
        // parent keeps its trailing dot, e.g. "a.b." for "a.b.c"
        String parent = node.substring(0, node.length() - nodes[nodes.length-1].length());
        // With Vault, op status also grants the node. Without Vault, only Bukkit's own check of
        // the node and its wildcard is used, so "se.creeper.set" also passes with "se.creeper.*".
        if(SafeExplosions.hasVault) {
            if(SafeExplosions.permission.has(player, node)
                    || SafeExplosions.permission.has(player, parent + "*")
                    || player.isOp())
                return true;
        } else if(player.hasPermission(node)
                    || player.hasPermission(parent + "*"))
            return true;
        return false;
    }
}
