/*
 * Reads the project's RSS feed, takes the first item's title, and keeps the text after its last
 * space without a leading v. It compares that dotted number with the plugin version and stores the
 * outcome, which stays NO_UPDATE until update runs. Any exception from network, parsing or a
 * non-numeric part sets FAIL.
 */
package com.cyrelor.bukkit.se.metrics;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;

import org.bukkit.plugin.Plugin;
import org.w3c.dom.Element;

/**
 * Compares the plugin's version with the newest file in the project's feed on BukkitDev.
 */
public class Updater {
	public enum UpdateType {
		NO_DOWNLOAD
	}
	
	public enum UpdateResult {
		UPDATE_AVAILABLE, NO_UPDATE, FAIL
	}
	
	private final Plugin plugin;
	private final Logger log;
	private final String slug;
	private UpdateResult result = UpdateResult.NO_UPDATE;
	
	public Updater(Plugin plugin, Logger log, String slug, File file, String permission) {
		this.plugin = plugin;
		this.log = log;
		this.slug = slug;
	}
	
	public void update(UpdateType type, boolean announce) {
		String name = plugin.getDescription().getName();
		try {
			InputStream in = new URL("http://dev.bukkit.org/server-mods/" + slug + "/files.rss").openStream();
			Element item = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("item").item(0);
			in.close();
			// The title ends in the version, e.g. "SafeExplosions v1.3"
			String title = item.getElementsByTagName("title").item(0).getTextContent().trim();
			// For "SafeExplosions v1.10", the last space leaves "v1.10", and the regex strips the
			// v to give "1.10".
			String latest = title.substring(title.lastIndexOf(' ') + 1).replaceFirst("^[vV]", "");
			// Only a strictly newer feed version counts; an equal or older one gives NO_UPDATE.
			result = isNewer(latest, plugin.getDescription().getVersion()) ? UpdateResult.UPDATE_AVAILABLE : UpdateResult.NO_UPDATE;
			if(announce) log.info("[" + name + "] " + (result == UpdateResult.UPDATE_AVAILABLE ? "Version " + latest + " is available" : "No update available"));
		} catch (Exception e) {
			result = UpdateResult.FAIL;
			if(announce) log.info("[" + name + "] Could not check for updates: " + e);
		}
	}
	
	public UpdateResult getResult() {
		return result;
	}
	
	/**
	 * Compares dotted numbers, so 1.10 is newer than 1.9
	 */
	private static boolean isNewer(String latest, String current) {
		// Trace for 1.10 against 1.2: [1,10] and [1,2] match on 1, then 10 > 2, so newer. Missing
		// parts count as 0, so 1.2 equals 1.2.0.
		String[] a = latest.split("\\."), b = current.split("\\.");
		for(int i = 0; i < Math.max(a.length, b.length); i++) {
			// A part such as "beta" makes parseInt throw, which update turns into FAIL.
			int x = i < a.length ? Integer.parseInt(a[i]) : 0;
			int y = i < b.length ? Integer.parseInt(b[i]) : 0;
			if(x != y) return x > y;
		}
		return false;
	}
}
