// Stand-in for Bukkit's HandlerList: the stand-in dispatches by the handler's parameter type, so it holds nothing.
package org.bukkit.event;

public class HandlerList {
}
