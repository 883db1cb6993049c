// Stand-in for Bukkit's JavaPlugin: the base of every plug-in's main class.
package org.bukkit.plugin.java;

import org.bukkit.plugin.Plugin;

public class JavaPlugin extends Plugin {
}
