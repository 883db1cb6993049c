// Stand-in for the Vault plug-in: registers the Permission service; the server enables it only with the option --vault.
package net.milkbowl.vault;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.plugin.java.JavaPlugin;

public class Vault extends JavaPlugin {
	public void onEnable() {
		getServer().getServicesManager().register(Permission.class, new Permission());
	}
}
