// Stand-in for BKCommonLib's PacketListener.
package com.bergerkiller.bukkit.common.protocol;

import com.bergerkiller.bukkit.common.events.PacketReceiveEvent;
import com.bergerkiller.bukkit.common.events.PacketSendEvent;

public interface PacketListener {
	public void onPacketReceive(PacketReceiveEvent event);

	public void onPacketSend(PacketSendEvent event);
}
