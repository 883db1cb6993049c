// Stand-in for BKCommonLib's PluginBase: enable, disable and command in place of Bukkit's methods.
package com.bergerkiller.bukkit.common;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class PluginBase extends JavaPlugin {
	public abstract void enable();

	public abstract void disable();

	public abstract boolean command(CommandSender sender, String label, String[] args);

	public void onEnable() {
		enable();
	}

	public void onDisable() {
		disable();
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return command(sender, label, args);
	}
}
