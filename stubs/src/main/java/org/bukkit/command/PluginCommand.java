// Stand-in for Bukkit's PluginCommand: a command from plugin.yml, run by its executor (the plug-in unless set).
package org.bukkit.command;

public class PluginCommand extends Command {
	private CommandExecutor executor;
	private final String usage;

	public PluginCommand(String name, CommandExecutor executor, String usage) {
		super(name);
		this.executor = executor;
		this.usage = usage;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public void execute(CommandSender sender, String label, String[] args) {
		if (!executor.onCommand(sender, this, label, args) && usage != null) sender.sendMessage(usage.replace("<command>", label));
	}
}
