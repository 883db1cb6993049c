// Stand-in for BKCommonLib's PacketType: the packets Statues sends and receives.
package com.bergerkiller.bukkit.common.protocol;

public enum PacketType {
	USE_ENTITY, NAMED_ENTITY_SPAWN, MOB_SPAWN, DESTROY_ENTITY, ENTITY_LOOK, ENTITY_TELEPORT, ENTITY_HEAD_ROTATION, ENTITY_METADATA
}
