// Stand-in for BKCommonLib's PacketEvent: a packet to or from a player.
package com.bergerkiller.bukkit.common.events;

import com.bergerkiller.bukkit.common.protocol.CommonPacket;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public class PacketEvent extends PlayerEvent {
	private final CommonPacket packet;

	public PacketEvent(Player player, CommonPacket packet) {
		super(player);
		this.packet = packet;
	}

	public CommonPacket getPacket() {
		return packet;
	}
}
