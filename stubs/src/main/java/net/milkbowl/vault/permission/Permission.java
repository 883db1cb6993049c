// Stand-in for Vault's Permission service: answers from the player's own permissions.
package net.milkbowl.vault.permission;

import org.bukkit.entity.Player;

public class Permission {
	public String getName() {
		return "Player permissions";
	}

	public boolean has(Player player, String node) {
		return player.hasPermission(node);
	}
}
