// Stand-in for Bukkit's Plugin: a loaded plug-in with its description, data folder, config and commands.
package org.bukkit.plugin;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Plugin implements CommandExecutor {
	final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	PluginDescriptionFile description;
	File file;
	private FileConfiguration config;

	public Server getServer() {
		return Bukkit.getServer();
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public File getDataFolder() {
		return new File("plugins", description.getName());
	}

	protected File getFile() {
		return file;
	}

	public FileConfiguration getConfig() {
		// Unlike Bukkit, no defaults come from the jar's config.yml.
		if (config == null) config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(getDataFolder(), "config.yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public PluginCommand getCommand(String name) {
		// Only names from plugin.yml match; Bukkit also resolves aliases and the plugin-prefixed
		// form.
		return commands.get(name.toLowerCase());
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
