/*
 * Checks the Jets plugin on a scripted server. It covers op-only /jet, flight along the view,
 * removal on leave or exit, smoke every ten ticks, and setting riders down at stop. Each test
 * deletes the config first so defaults apply.
 */
package com.cyrelor.bukkit.jets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class JetsTest {
	private Server server;

	@BeforeEach
	public void start() throws Exception {
		new File("plugins/Jets/config.yml").delete();
		server = new Server();
	}

	@Test
	public void jetSpawnsOnlyForPlayersWithPermission() {
		// Steve is entity 1, so his minecart is entity 2; the console /jet must get the
		// player-only refusal.
		String out = server.run("join Steve op", "Steve: /jet", "entities", "join Alex", "Alex: /jet", "/jet");
		assertTrue(out.contains("[Steve] &aWelcome to your jet!\n[Steve] &eRight click with your stick to fly"));
		assertTrue(out.contains("2 MINECART at 0.50 64.00 0.50 passenger 1"));
		assertTrue(out.contains("name Steve holding STICK x1"));
		assertTrue(out.contains("[Alex] &cNo permission"));
		assertTrue(out.contains("\nYou must be a player"));
	}

	@Test
	public void rightClickFliesTheJetAlongTheLookDirection() {
		// Yaw 90 with pitch 0 gives an x velocity of -1.00 at the default speed 1.0.
		String out = server.run("join Steve op", "tp Steve 0 70 0 90 0", "Steve: /jet", "use Steve", "entities");
		assertTrue(out.contains("use cancelled"));
		assertTrue(out.contains("MINECART at 0.00 70.00 0.00 passenger 1 velocity -1.00 0.60 0.00"));
		// Pitch -90 looks straight up; clicking the unrelated cart 3 still flies Steve's cart 2.
		out = server.run("spawn MINECART 5 64 5", "tp Steve 0 70 0 0 -90", "click Steve 3", "entities");
		assertTrue(out.contains("click cancelled"));
		assertTrue(out.contains("2 MINECART at 0.00 70.00 0.00 passenger 1 velocity -0.00 1.60 0.00"));
	}

	@Test
	public void leavingRemovesTheJetAndTheStick() {
		String out = server.run("join Steve op", "Steve: /jet", "Steve: /jet leave", "entities", "Steve: /jet leave");
		assertFalse(out.contains("MINECART at"));
		assertTrue(out.contains("holding AIR x0"));
		assertTrue(out.contains("[Steve] &cYou are not in a jet"));
		// The first jet is gone, so the new one is entity 3 and the spawned cart is 4. Steve's hit
		// on cart 4 is cancelled, and exiting removes only his jet.
		out = server.run("Steve: /jet", "spawn MINECART 5 64 5", "hit Steve 4", "exit Steve", "entities");
		assertTrue(out.contains("damage to 4 cancelled"));
		assertTrue(out.contains("[Steve] &aYou left your jet"));
		assertFalse(out.contains("3 MINECART"));
		assertTrue(out.contains("4 MINECART"));
	}

	@Test
	public void smokeRisesUnderEveryJetEveryTenTicks() throws Exception {
		String out = server.run("join Steve op", "Steve: /jet", "tick 9");
		assertFalse(out.contains("effect SMOKE"));
		out = server.run("tick");
		// Nothing through tick 9; on tick 10, 36 smoke effects appear 0.8 below the cart's y of
		// 64.
		assertEquals(36, out.split("\\[Steve\\] effect SMOKE at 0.50 63.20 0.50", -1).length - 1);
		server.run("stop");
		Files.write(new File("plugins/Jets/config.yml").toPath(), "settings:\n  speed: 2.0\n  smoke: false\n".getBytes());
		server = new Server();
		out = server.run("join Steve op", "Steve: /jet", "use Steve", "tick 20", "entities");
		assertFalse(out.contains("effect SMOKE"));
		// With speed 2.0 and the default look, the z velocity is 2.00; smoke false suppresses the
		// effect over 20 ticks.
		assertTrue(out.contains("velocity -0.00 1.20 2.00"));
	}

	@Test
	public void disableSetsRidersDownAndWritesDefaults() throws Exception {
		String out = server.run("join Steve op", "tp Steve 3 80 3", "Steve: /jet", "stop");
		// Stopping moves the rider from y 80 down to 64 before the removal message, and saves the
		// defaults to the file.
		assertTrue(out.contains("[Steve] moved to 3.00 64.00 3.00 in world\n[Steve] &aJet removed due reload"));
		assertEquals("settings:\n  speed: 1.0\n  smoke: true\n", new String(Files.readAllBytes(new File("plugins/Jets/config.yml").toPath())));
	}
}
