// Stand-in for BKCommonLib's PacketReceiveEvent.
package com.bergerkiller.bukkit.common.events;

import com.bergerkiller.bukkit.common.protocol.CommonPacket;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public class PacketReceiveEvent extends PlayerEvent {
	private final CommonPacket packet;

	public PacketReceiveEvent(Player player, CommonPacket packet) {
		super(player);
		this.packet = packet;
	}

	public CommonPacket getPacket() {
		return packet;
	}
}
