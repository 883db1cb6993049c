/*
 * Declares the three permission nodes the plugin checks, each granted to operators by default;
 * callers invoke handle on a constant, which throws NoPermissionException when the sender lacks
 * that node.
 */
package com.cyrelor.bukkit.statues;

import com.bergerkiller.bukkit.common.permissions.PermissionEnum;

import org.bukkit.permissions.PermissionDefault;

public class Permission extends PermissionEnum {
	public static final Permission CREATE_MOB = new Permission("statues.create.mob", PermissionDefault.OP, "Allows a player to create mob statues");
	public static final Permission CREATE_PLAYER = new Permission("statues.create.player", PermissionDefault.OP, "Allows a player to create player statues");
	public static final Permission SELECT = new Permission("statues.select", PermissionDefault.OP, "Allow players to select statues");
	
	/**
	 * Protected, so nodes come only from the constants above or from subclasses.
	 */
	protected Permission(String node, PermissionDefault def, String description) {
		super(node, def, description);
	}
}
