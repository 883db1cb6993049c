/*
 * Runs SafeExplosions on a scripted server with a WebServer proxy over the local web folder, which
 * serves the update feed and records metrics posts. Each test deletes the config and feed first;
 * restart stops the server and starts a new one with options such as --vault.
 */
package com.cyrelor.bukkit.se;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import web.WebServer;

public class SafeExplosionsTest {
	private static final File CONFIG = new File("plugins/SafeExplosions/config.yml");
	private static final File FEED = new File("web/dev.bukkit.org/server-mods/explosions/files.rss");
	private WebServer web;
	private Server server;

	@BeforeEach
	public void start() throws Exception {
		CONFIG.delete();
		FEED.delete();
		web = WebServer.proxy(new File("web"));
		server = new Server();
	}

	@AfterEach
	public void stop() throws Exception {
		web.close();
	}

	private String config() throws Exception {
		return new String(Files.readAllBytes(CONFIG.toPath()));
	}

	private void restart(String... options) throws Exception {
		server.run("stop");
		server = new Server(options);
	}

	@Test
	public void enableWritesDefaultsAndHooksIntoVault() throws Exception {
		// Default sections are written on first enable, and without --vault no hook is reported.
		assertTrue(config().contains("global:\n  update-checker: true\ntnt:\n  enabled: true\n  explode: true\n  playSound: true\n  max-explosions: 40\n  damagePlayers: true\n  damageWorld: true\n  drop-items: true\n  radius: 4.0\ncreeper:\n  enabled: true\n"));
		assertFalse(server.output().contains("Hooked"));
		restart("--vault");
		assertTrue(server.output().contains("[INFO] Hooked with Player permissions using Vault v1.2"));
	}

	@Test
	public void creeperBlastIsReplayedOnceItsChunkIsLoaded() {
		// The chunk is unloaded before the tick, so the blast is held: the 27 blocks around 0 63 0
		// stay 9 air, 16 stone, TNT and obsidian.
		String out = server.run("join Steve op", "set 1 63 0 OBSIDIAN", "set -1 63 0 TNT", "spawn CREEPER 0 64 0", "explode 2", "chunk 0 0 unload", "tick", "blocks 0 63 0 1");
		assertTrue(out.contains("explosion of 2 radius 4.0 cancelled"));
		assertFalse(out.contains("Packet60Explosion"));
		assertTrue(out.contains("blocks {AIR=9, STONE=16, TNT=1, OBSIDIAN=1}"));
		// Once loaded, one tick replays it: 26 blocks become air, obsidian survives, and the TNT
		// block becomes primed TNT at -0.5 63.5 0.5.
		out = server.run("chunk 0 0 load", "tick", "blocks 0 63 0 1", "entities");
		assertTrue(out.contains("[Steve] packet Packet60Explosion x=0.0 y=64.0 z=0.0 radius=4.0 blocks=[]\n[Steve] sound random.explode at 0.00 64.00 0.00 volume 4.0"));
		assertTrue(out.contains("drop STONE x1 at 0.00 63.00 0.00"));
		assertTrue(out.contains("blocks {AIR=26, OBSIDIAN=1}"));
		assertTrue(out.contains("PRIMED_TNT at -0.50 63.50 0.50 velocity 0.00 0.00 0.00 fuse "));
		// Even with max-explosions 1, the blast at x 60 replays within three ticks.
		out = server.run("/creeper max-explosions 1", "spawn CREEPER 20 64 0", "spawn CREEPER 40 64 0", "spawn CREEPER 60 64 0", "explode 4", "explode 5", "explode 6", "tick 3");
		assertTrue(out.contains("Packet60Explosion x=60.0"));
		// An explode event with no entity must not make any listener throw, which Bukkit would
		// report as "Could not pass".
		server.getPluginManager().callEvent(new EntityExplodeEvent(null, new ArrayList<Block>(), 1));
		assertFalse(server.output().contains("Could not pass"));
	}

	@Test
	public void replaySparesTheWorldOrItsDropsAsSet() {
		// With damageWorld false, the replay breaks nothing, so the cube stays 9 air and 18 stone.
		String out = server.run("/creeper damageWorld false", "spawn CREEPER 0 64 0", "explode 1", "tick", "blocks 0 63 0 1");
		assertTrue(out.contains("blocks {AIR=9, STONE=18}"));
		// With drop-items false, all 27 blocks become air but nothing drops.
		out = server.run("/creeper damageWorld true", "/creeper drop-items false", "spawn CREEPER 0 64 0", "explode 2", "tick", "blocks 0 63 0 1");
		assertFalse(out.contains("drop STONE"));
		assertTrue(out.contains("blocks {AIR=27}"));
	}

	@Test
	public void creeperDamagesPlayersOnlyWhenDamagePlayersIsTrue() throws Exception {
		// A creeper two blocks away takes Steve from 20 health to 15.
		assertTrue(server.run("join Steve op", "spawn CREEPER 2 64 0", "explode 2").contains("[Steve] hurt 5, health 15"));
		server.run("/creeper damagePlayers false");
		// Steve is entity 1, so with damagePlayers false his damage is cancelled.
		assertTrue(server.run("spawn CREEPER 2 64 0", "explode 3").contains("damage to 1 cancelled"));
	}

	@Test
	public void primedTntIsReplayedUnderTntSettings() {
		// At radius 2.0, the block under the TNT is still stone after 79 ticks.
		String out = server.run("join Steve op", "/tnt radius 2.0", "spawn PRIMED_TNT 0 64 0", "tick 79", "blocks 0 63 0 0");
		assertTrue(out.contains("blocks {STONE=1}"));
		// Within two more ticks the TNT hurts Steve by 6, and its blast is cancelled, then
		// replayed with a radius 2.0 packet.
		out = server.run("tick", "tick", "blocks 0 63 0 0");
		assertTrue(out.contains("[Steve] hurt 6, health 14\nexplosion of 2 radius 2.0 cancelled"));
		assertTrue(out.contains("[Steve] packet Packet60Explosion x=0.0 y=64.0 z=0.0 radius=2.0"));
		assertTrue(out.contains("blocks {AIR=1}"));
	}

	@Test
	public void settingCommandsCheckPermissionSettingAndArguments() throws Exception {
		// An op sets a known key; an unknown key is refused, a missing value shows usage, and the
		// non-op is refused.
		String out = server.run("join Steve op", "join Alex", "Steve: /tnt radius 6", "Steve: /tnt nosuch 1", "Steve: /creeper radius", "Alex: /tnt radius 2.0");
		assertTrue(out.contains("[Steve] &atnt.radius is now 6"));
		assertTrue(out.contains("[Steve] &cUnknown setting: tnt.nosuch"));
		assertTrue(out.contains("[Steve] &cUsage: /creeper <setting> <value>"));
		assertTrue(out.contains("[Alex] &cYou do not have permission to change tnt settings"));
		// Only the valid change is saved, and the value is stored as typed, 6 rather than 6.0.
		assertTrue(config().contains("tnt:\n  enabled: true\n  explode: true\n  playSound: true\n  max-explosions: 40\n  damagePlayers: true\n  damageWorld: true\n  drop-items: true\n  radius: 6\n"));
		assertFalse(config().contains("nosuch"));
		restart();
		out = server.run("join Steve op", "spawn CREEPER 0 64 0", "explode 2");
		// After the restart, the tnt radius of 6 does not change a creeper's blast, which stays
		// 4.0.
		assertTrue(out.contains("explosion of 2 radius 4.0 cancelled"));
	}

	@Test
	public void handlerCycleReachesMetricsWhichPostsTheGraph() {
		// Metrics posts on the first tick, including both plotters of the "Enabled functions"
		// graph.
		String out = server.run("tick");
		assertTrue(out.contains("POST http://report.mcstats.org/plugin/SafeExplosions plugin=SafeExplosions&version=1.2&guid="));
		assertTrue(out.contains("&players=0&Enabled functions.TNT=1&Enabled functions.Creeper=1\n"));
	}

	@Test
	public void adminsHearOfNewerVersionsOnly() throws Exception {
		FEED.getParentFile().mkdirs();
		// The newest item comes first, and 1.10 is newer than the installed 1.2 under dotted
		// comparison.
		Files.write(FEED.toPath(), "<rss><channel><item><title>SafeExplosions v1.10</title></item><item><title>SafeExplosions v1.0</title></item></channel></rss>".getBytes());
		String out = server.run("join Admin op", "join Alex", "tick 25");
		assertFalse(out.contains("Update available"));
		// Nothing by tick 25; the notice arrives on tick 26, and only the op gets it.
		out = server.run("tick");
		assertTrue(out.contains("[Admin] &aUpdate available for SafeExplosions, check BukkitDev"));
		assertFalse(out.contains("[Alex]"));
		Files.write(FEED.toPath(), "<rss><channel><item><title>SafeExplosions v1.2</title></item></channel></rss>".getBytes());
		// With the feed equal to the installed version, a newly joined op hears nothing.
		assertFalse(server.run("join Boss op", "tick 26").contains("Update available"));
	}
}
