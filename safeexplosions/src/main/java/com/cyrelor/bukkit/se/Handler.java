/*
 * Lifecycle and command contract that each setting handler implements, plus the config prefix and
 * command name it uses.
 */
package com.cyrelor.bukkit.se;

import org.bukkit.command.CommandSender;

public interface Handler {
    public void load();
    public void enable();
    public void command(CommandSender sender, String[] args);
    public void disable();
    public void reload();
    public String getCommand();
    public String getPrefix();
}
