// Stand-in for BKCommonLib's PermissionEnum: a permission node that handle() demands of a sender.
package com.bergerkiller.bukkit.common.permissions;

import org.bukkit.command.CommandSender;
import org.bukkit.permissions.PermissionDefault;

public class PermissionEnum {
	private final String node;

	protected PermissionEnum(String node, PermissionDefault def, String description) {
		this.node = node;
	}

	public void handle(CommandSender sender) throws NoPermissionException {
		if (!sender.hasPermission(node)) throw new NoPermissionException();
	}
}
