// Stand-in for BKCommonLib's PacketUtil: packet listeners of the running server, and packets sent to players, printed.
package com.bergerkiller.bukkit.common.utils;

import com.bergerkiller.bukkit.common.events.PacketReceiveEvent;
import com.bergerkiller.bukkit.common.events.PacketSendEvent;
import com.bergerkiller.bukkit.common.protocol.CommonPacket;
import com.bergerkiller.bukkit.common.protocol.PacketFields;
import com.bergerkiller.bukkit.common.protocol.PacketListener;
import com.bergerkiller.bukkit.common.protocol.PacketType;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class PacketUtil {
	private static final Map<PacketType, List<PacketListener>> listeners = new EnumMap<PacketType, List<PacketListener>>(PacketType.class);
	private static Server server;

	public static void addPacketListener(Plugin plugin, PacketListener listener, PacketType... types) {
		for (PacketType type : types)
			listeners(type).add(listener);
	}

	public static void sendCommonPacket(Player player, CommonPacket packet) {
		sendCommonPacket(player, packet, true);
	}

	public static void sendCommonPacket(Player player, CommonPacket packet, boolean throughListeners) {
		if (throughListeners)
			for (PacketListener l : listeners(packet.getType()))
				l.onPacketSend(new PacketSendEvent(player, packet));
		// Prints the packet to the player's output, where BKCommonLib writes it to the client
		// connection.
		player.see("packet " + packet);
	}

	public static void useEntity(Player player, int target, int action) {
		CommonPacket packet = new CommonPacket(PacketType.USE_ENTITY);
		packet.write(PacketFields.USE_ENTITY.targetEntityId, target);
		packet.write(PacketFields.USE_ENTITY.action, action);
		for (PacketListener l : listeners(PacketType.USE_ENTITY))
			l.onPacketReceive(new PacketReceiveEvent(player, packet));
	}

	private static List<PacketListener> listeners(PacketType type) {
		if (server != Bukkit.getServer()) {
			server = Bukkit.getServer();
			listeners.clear();
		}
		if (!listeners.containsKey(type)) listeners.put(type, new ArrayList<PacketListener>());
		return listeners.get(type);
	}
}
