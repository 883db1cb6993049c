/*
 * Exercises the Graves plugin on a scripted server: config defaults, the body left at death,
 * owner-only looting, hit cancellation, timed removal and the NPC library. Each test deletes the
 * config first, and restartWith stops the server, writes a config, then starts a fresh server so
 * the plugin reads it on enable.
 */
package me.Jojo.Graves;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class GravesTest {
	private static final File CONFIG = new File("plugins/Graves/config.yml");
	private Server server;

	@BeforeEach
	public void start() throws Exception {
		CONFIG.delete();
		server = new Server();
	}

	private void restartWith(String config) throws Exception {
		server.run("stop");
		Files.write(CONFIG.toPath(), config.getBytes());
		server = new Server();
	}

	@Test
	public void enableWritesDefaultsOnlyWithoutAGravesSection() throws Exception {
		assertTrue(server.output().contains("[Graves] Online"));
		assertTrue(server.run("stop").contains("[Graves] Offline"));
		// Defaults are written only when the Graves section is missing; a file with RemoveDelay 5
		// comes back unchanged, without the other key added.
		assertEquals("Graves:\n  RemoveDelay: 100\n  Only_Owners_Can_Loot: true\n", new String(Files.readAllBytes(CONFIG.toPath())));
		restartWith("Graves:\n  RemoveDelay: 5\n");
		server.run("stop");
		assertEquals("Graves:\n  RemoveDelay: 5\n", new String(Files.readAllBytes(CONFIG.toPath())));
	}

	@Test
	public void deathRespawnsThePlayerAndLeavesASwingingBody() {
		// Steve is entity 1, so his body is expected as entity 2. After four ticks nothing has
		// dropped and no body exists yet.
		String out = server.run("join Steve op", "give Steve DIAMOND 3", "wear Steve IRON_HELMET IRON_CHESTPLATE", "die Steve", "tick 4", "entities");
		assertFalse(out.contains("drop"));
		assertTrue(out.contains("[Steve] respawned at 0.50 64.00 0.50"));
		assertFalse(out.contains("2 PLAYER"));
		out = server.run("tick", "entities", "tick 39");
		// The bed packet floors the body's position 0.5, 64.5, 0.5 to 0, 64, 0.
		assertTrue(out.contains("[Steve] packet Packet17EntityLocationAction a=2 b=0 c=64 d=0 e=0"));
		// Armour is listed boots first, so chestplate and helmet sit at indexes 2 and 3.
		assertTrue(out.contains("2 PLAYER at 0.50 64.50 0.50 velocity 0.00 0.00 0.00 name Steve holding AIR x0 equipment [null, null, IRON_CHESTPLATE x1, IRON_HELMET x1] lying"));
		assertFalse(out.contains("Packet18ArmAnimation"));
		// Ticks so far: 4 + 1 + 39 = 44 without a swing; the 45th tick sends the first one.
		assertTrue(server.run("tick").contains("[Steve] packet Packet18ArmAnimation a=2 b=1"));
	}

	@Test
	public void onlyTheOwnerLootsTheBody() {
		server.run("join Steve op", "give Steve STICK", "give Steve DIAMOND 3", "give Steve STICK");
		// Clearing the held stick leaves three diamonds and one stick, exactly what the owner's
		// click drops.
		server.getOnlinePlayers()[0].getInventory().setItemInHand(null);
		String out = server.run("die Steve", "tick 5", "join Alex", "click Alex 2");
		assertTrue(out.contains("[Alex] &f[&6Graves&f] Its not your grave"));
		assertFalse(out.contains("drop"));
		out = server.run("click Steve 2", "entities");
		// Drops appear one block above the body's 64.5 and smoke one block below it.
		assertTrue(out.contains("drop DIAMOND x3 at 0.50 65.50 0.50\ndrop STICK x1 at 0.50 65.50 0.50\n[Steve] effect SMOKE at 0.50 63.50 0.50"));
		assertFalse(out.contains("2 PLAYER"));
	}

	@Test
	public void anyoneLootsWhenNotOnlyOwners() throws Exception {
		restartWith("Graves:\n  RemoveDelay: 100\n  Only_Owners_Can_Loot: false\n");
		server.run("join Steve op", "join Bob", "join Carl", "join Dave", "give Steve STICK", "give Steve DIAMOND 3", "give Bob DIAMOND 3", "give Carl DIAMOND 3", "give Dave DIAMOND 3");
		server.getOnlinePlayers()[0].getInventory().setItemInHand(null);
		// Players are entities 1 to 4, so their bodies are 5 to 8, and Alex clicks each one.
		String out = server.run("die Steve", "die Bob", "die Carl", "die Dave", "tick 5", "join Alex", "click Alex 5", "click Alex 6", "click Alex 7", "click Alex 8", "entities");
		// A limit of -1 keeps trailing empty parts, so the piece count minus one equals the number
		// of matches.
		assertEquals(4, out.split("drop DIAMOND x3", -1).length - 1);
		assertFalse(out.contains("Exception"));
		assertFalse(out.contains("lying"));
	}

	@Test
	public void hitsOnABodyAreCancelledAndShowTheDeathMessage() {
		// Alex (entity 3) and the creeper (entity 4) both hit body 2; only the player hitter is
		// shown the death message.
		String out = server.run("join Steve op", "die Steve", "tick 5", "join Alex", "hit Alex 2", "spawn CREEPER 0 64 0", "hit 4 2");
		assertTrue(out.contains("[Alex] &f[&6Graves&f] Steve died\ndamage to 2 cancelled"));
		assertTrue(out.contains("spawned 4\ndamage to 2 cancelled"));
	}

	@Test
	public void aBodyGoesAfterTheDelayOrTheNextDeath() throws Exception {
		restartWith("Graves:\n  RemoveDelay: 1\n  Only_Owners_Can_Loot: true\n");
		String out = server.run("join Steve op", "die Steve", "tick 24", "entities", "tick", "entities");
		assertTrue(out.contains("2 PLAYER"));
		// With RemoveDelay 1, the body is listed after tick 24 and is gone after the next tick.
		assertEquals(1, out.split("2 PLAYER", -1).length - 1);
		out = server.run("die Steve", "tick 5", "die Steve", "tick 5", "entities");
		// Each new death replaces the previous body: body 3 is gone once body 4 exists.
		assertFalse(out.contains("3 PLAYER"));
		assertTrue(out.contains("4 PLAYER"));
	}

	@Test
	public void npcLibraryKeepsOneNpcPerEntityAndFiresInteractEvents() {
		// Steve's /npc makes Bob entity 2; the hit tests godmode, and only the second click is
		// cancelled.
		String out = server.run("join Steve op", "Steve: /npc Bob", "hit Steve 2", "join Mallory", "click Steve 2", "click Mallory 2");
		assertTrue(out.contains("npc 2 same true player null"));
		assertTrue(out.contains("damage to 2 cancelled"));
		assertTrue(out.contains("NPCInteractEvent Bob by Steve\nNPCInteractEvent Bob by Mallory\nclick cancelled"));
	}
}
