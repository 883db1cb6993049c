/*
 * Turns client clicks on statue entities into selections. init registers for incoming use-entity
 * packets, and it must run before any packet arrives because the plugin reference is set there.
 * The packet's target id is compared with the statues' packet entity ids in list order, and the
 * first match wins. On a hit the SELECT permission is checked, and the statue is stored in the
 * plugin's selection map under the player's entity id.
 */
package com.cyrelor.bukkit.statues.listeners;

import com.bergerkiller.bukkit.common.events.PacketReceiveEvent;
import com.bergerkiller.bukkit.common.events.PacketSendEvent;
import com.bergerkiller.bukkit.common.permissions.NoPermissionException;
import com.bergerkiller.bukkit.common.protocol.CommonPacket;
import com.bergerkiller.bukkit.common.protocol.PacketFields;
import com.bergerkiller.bukkit.common.protocol.PacketListener;
import com.bergerkiller.bukkit.common.protocol.PacketType;
import com.bergerkiller.bukkit.common.utils.PacketUtil;
import com.cyrelor.bukkit.statues.Permission;
import com.cyrelor.bukkit.statues.Statues;
import com.cyrelor.bukkit.statues.api.Statue;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class PlayerPacketListener implements PacketListener {
	private Statues plugin;
	
	public void init() {
		this.plugin = Statues.instance;
		PacketUtil.addPacketListener(plugin, this, PacketType.USE_ENTITY);
	}

	@Override
	public void onPacketReceive(PacketReceiveEvent event) {
		CommonPacket packet = event.getPacket();
		Player player = event.getPlayer();

		if(packet.getType() == PacketType.USE_ENTITY) {
			int action = packet.read(PacketFields.USE_ENTITY.action);
			// Only action 0 is handled; any other action value returns before the statue lookup.
			if(action != 0) return;
			int EntityId = packet.read(PacketFields.USE_ENTITY.targetEntityId);
			int eid = player.getEntityId();
			Statue statue = null;
			for(Statue s : plugin.statues) {
				if(s.getEntityId() == EntityId) {
					statue = s;
					break;
				}
			}

			// Clicks on entities that are not statues fall through without any reply.
			if(statue != null) {
				try {
					Permission.SELECT.handle(player);
					if(plugin.selected.get(eid) != null && plugin.selected.get(eid) == statue) return; // Don't allow the player to select the same statue twice
					// A new selection replaces any earlier one for the same player.
					plugin.selected.put(eid, statue);
					player.sendMessage(ChatColor.GREEN + "Selected statue '" + ChatColor.GOLD + statue.getId() + ChatColor.GREEN + "'");
				} catch (NoPermissionException e) {
					player.sendMessage(ChatColor.RED + "You do not have enough permissions to execute this command.");
					return;
				}
			}
		}
	}

	/**
	 * Outgoing packets are left untouched.
	 */
	@Override
	public void onPacketSend(PacketSendEvent event) {}

}
