/*
 * Runs the Statues plugin end to end on a scripted server: run() takes lines such as joins, player
 * commands, clicks, ticks and teleports and returns the printed output, packets included, which
 * the tests search. restart() stops the server and starts another over the same database file,
 * which start() deletes so no test sees another's statues.
 */
package com.cyrelor.bukkit.statues;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class StatuesTest {
	private static final String NO_PERMISSION = "&cYou do not have enough permissions to execute this command.";
	private Server server;

	@BeforeEach
	public void start() throws Exception {
		new File("plugins/statues/data.db").delete();
		server = new Server();
	}

	private void restart() throws Exception {
		server.run("stop");
		server = new Server();
	}

	@Test
	public void createMakesMobAndPlayerStatuesForPermittedPlayers() {
		String out = server.run("join Steve op", "Steve: /statue create mob zombie", "Steve: /statue create mob nosuch", "Steve: /statue create thing x", "Steve: /statue", "Steve: /statue create player Alex", "join Alex", "Alex: /statue create mob pig");
		assertTrue(out.contains("[Steve] packet MOB_SPAWN entityId=2147483647 x=16 y=2048 z=16 yaw=0 pitch=0 entityType=54 headYaw=0 dataWatcher={0=0, 12=0}\n[Steve] &aCreated mob statue"));
		// One message per bad command, in order: unknown mob type, unknown create kind, then bare
		// /statue; each spelling must match the plugin's text.
		assertTrue(out.contains("[Steve] &cInvalid entity type\n[Steve] &cInvalid arguemnts\n[Steve] &cInvalid arguments"));
		assertTrue(out.contains("[Steve] packet NAMED_ENTITY_SPAWN entityId=2147483646 x=16 y=2048 z=16 yaw=0 pitch=0 name=Alex heldItemId=0 dataWatcher={0=0, 12=0}\n[Steve] &aCreated player statue"));
		assertTrue(out.contains("[Alex] " + NO_PERMISSION));
		assertFalse(out.contains("2147483645"));
	}

	@Test
	public void clickingAStatueSelectsItWithPermission() {
		String out = server.run("join Steve op", "Steve: /statue create mob pig", "click Steve 2147483647", "click Steve 2147483647", "join Alex", "click Alex 2147483647");
		assertTrue(out.contains("[Steve] &aSelected statue '&60&a'"));
		// Splitting with limit -1 yields one piece more than there are matches, so 2 means just
		// one selection message across all three clicks.
		assertTrue(out.split("Selected statue", -1).length == 2);
		assertTrue(out.contains("[Alex] " + NO_PERMISSION));
	}

	@Test
	public void removeDespawnsAndDeletesTheSelectedStatue() throws Exception {
		String out = server.run("join Steve op", "Steve: /statue create mob zombie", "Steve: /statue create mob pig", "click Steve 2147483647", "Steve: /statue remove");
		assertTrue(out.contains("[Steve] packet DESTROY_ENTITY entityIds=[2147483647]\n[Steve] &aRemoved statue '&20&a'"));
		while (server.nextEntityId() < Short.MAX_VALUE - 1);
		out = server.run("join Alex op", "Alex: /statue create mob pig", "click Alex 2147483645", "Alex: /statue remove");
		assertTrue(out.contains("Alex joined as entity 32767\n"));
		assertTrue(out.contains("[Alex] packet DESTROY_ENTITY entityIds=[2147483645]\n[Alex] &aRemoved statue '&20&a'"));
		restart();
		// The removed zombie, type 54, must not come back from the database, and the selection is
		// gone after the restart.
		out = server.run("join Steve op", "Steve: /statue remove");
		assertTrue(out.contains("[Steve] &cPlease select a statue first"));
		assertFalse(out.contains("entityType=54"));
	}

	@Test
	public void renderSpawnsStatuesInRangeAndDespawnsThoseBeyond() {
		String out = server.run("join Steve op", "Steve: /statue create player Alex", "tick 10", "tick 40");
		assertTrue(out.contains("[Steve] packet NAMED_ENTITY_SPAWN entityId=2147483647"));
		// The statue is refreshed as teleport, body look and head rotation, in that order.
		assertTrue(out.contains("[Steve] packet ENTITY_TELEPORT entityId=2147483647 x=16 y=2048 z=16 yaw=0 pitch=0\n[Steve] packet ENTITY_LOOK entityId=2147483647 yaw=0 pitch=0\n[Steve] packet ENTITY_HEAD_ROTATION entityId=2147483647 headYaw=0"));
		// Moving 500 blocks away destroys the statue for Steve; coming back to 50 spawns it again.
		out = server.run("tp Steve 500 64 0", "tick 10");
		assertTrue(out.contains("[Steve] packet DESTROY_ENTITY entityIds=[2147483647]"));
		out = server.run("tp Steve 50 64 0", "tick 10");
		assertTrue(out.contains("[Steve] packet NAMED_ENTITY_SPAWN entityId=2147483647"));
		assertTrue(server.run("tp Steve 0 64 0 0 0 nether", "tp Steve 0 64 0 0 0 world").contains("[Steve] packet NAMED_ENTITY_SPAWN entityId=2147483647"));
	}

	@Test
	public void storedStatuesComeBackAfterARestart() throws Exception {
		server.run("join Steve op", "tp Steve 10 64 20 90 0", "Steve: /statue create mob zombie", "Steve: /statue create player Alex", "stop");
		server = new Server();
		String out = server.run("join Alex");
		// From 10 64 20 at yaw 90, x=320 and z=640 are 1/32 blocks and yaw=64 is 1/256 turns; mobs
		// load first, so the zombie takes 2147483647.
		assertTrue(out.contains("[Alex] packet MOB_SPAWN entityId=2147483647 x=320 y=2048 z=640 yaw=64 pitch=0 entityType=54 headYaw=64"));
		assertTrue(out.contains("[Alex] packet NAMED_ENTITY_SPAWN entityId=2147483646 x=320 y=2048 z=640 yaw=64 pitch=0 name=Alex"));
	}
}
