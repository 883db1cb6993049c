// Stand-in for BKCommonLib's NoPermissionException.
package com.bergerkiller.bukkit.common.permissions;

public class NoPermissionException extends RuntimeException {
}
