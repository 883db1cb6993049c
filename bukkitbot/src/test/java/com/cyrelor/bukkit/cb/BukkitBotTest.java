/*
 * Drives a scripted server against a WebServer proxy over the local web folder, which answers the
 * bot's requests. It checks that /bot toggles a session for players only, that bot chat stays
 * private until the service stops answering, and that main prints its greeting.
 */
package com.cyrelor.bukkit.cb;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import web.WebServer;

public class BukkitBotTest {
	private WebServer web;
	private Server server;

	@BeforeEach
	public void start() throws Exception {
		web = WebServer.proxy(new File("web"));
		server = new Server();
	}

	@AfterEach
	public void stop() throws Exception {
		web.close();
	}

	/**
	 * Replies arrive asynchronously, so this polls every 50 ms for up to 100 tries, about five
	 * seconds. It returns the output whether or not the text appeared, so callers still assert on
	 * it.
	 */
	private String await(String text) throws InterruptedException {
		for (int i = 0; i < 100 && !server.output().contains(text); i++)
			Thread.sleep(50);
		return server.output();
	}

	@Test
	public void botCommandStartsAndEndsASessionForPlayersOnly() throws Exception {
		server.run("join Steve", "Steve: /bot");
		assertTrue(await("[Steve] &bCleverBot: &fWhy do you say Hello?").contains("[Steve] &bCleverBot: &fWhy do you say Hello?"));
		// The second /bot ends the session, so the next line is ordinary chat, and the console
		// /bot gets the player-only refusal.
		String out = server.run("Steve: /bot", "Steve: hi all", "/bot");
		assertTrue(out.contains("[Steve] <Steve> hi all"));
		assertTrue(out.contains("\n&cOnly players can chat with CleverBot!"));
	}

	@Test
	public void chatGoesToTheBotAloneUntilItCannotBeReached() throws Exception {
		server.run("join Steve", "join Alex", "Steve: /bot");
		await("Hello?");
		String out = server.run("Steve: how are you");
		assertTrue(out.contains("[Steve] &cYou: &fhow are you"));
		// Alex sees nothing of Steve's line while the session is open.
		assertFalse(out.contains("[Alex]"));
		assertTrue(await("CleverBot: &fWhy do you say how am I?").contains("[Steve] &bCleverBot: &fWhy do you say how am I?"));
		// With the proxy closed, the next line fails to reach the bot; after that, Steve's chat
		// reaches Alex again.
		web.close();
		server.run("Steve: anyone there");
		assertTrue(await("not available").contains("[Steve] &cCleverBot is not available at the moment!"));
		assertTrue(server.run("Steve: hello").contains("[Alex] <Steve> hello"));
	}

	@Test
	public void mainSaysWoof() throws Exception {
		// main only prints a line, so the last output must be Woof!.
		BukkitBot.main(new String[0]);
		assertTrue(server.output().endsWith("Woof!\n"));
	}
}
