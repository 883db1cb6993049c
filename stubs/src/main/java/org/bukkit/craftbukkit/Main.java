// Stand-in for CraftBukkit's Main: starts the stand-in server in the current folder and reads console lines from standard input.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.bukkit.Server;

public class Main {
	public static void main(String[] args) throws Exception {
		Server server = new Server(args);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while (!server.isStopped() && (line = in.readLine()) != null)
			server.console(line);
		if (!server.isStopped()) server.console("stop");
		System.exit(0);
	}
}
