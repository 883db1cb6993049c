// Stand-in for the web services the plug-ins reach (chat bot, stats server, file feed): the target of http.proxyHost/http.proxyPort.
package web;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class WebServer extends Thread {
	private final ServerSocket socket;
	private final File folder;

	public WebServer(int port, File folder) throws IOException {
		socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		this.folder = folder;
		setDaemon(true);
	}

	public static void main(String[] args) throws IOException {
		WebServer web = new WebServer(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "web"));
		System.out.println("Web stand-in on port " + web.getPort() + ", files under " + web.folder);
		web.run();
	}

	public static WebServer proxy(File folder) throws IOException {
		WebServer web = new WebServer(0, folder);
		web.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(web.getPort()));
		return web;
	}

	public int getPort() {
		return socket.getLocalPort();
	}

	public void close() throws IOException {
		socket.close();
	}

	public void run() {
		while (!socket.isClosed())
			try (Socket s = socket.accept()) {
				answer(s.getInputStream(), s.getOutputStream());
			} catch (IOException e) {
				if (!socket.isClosed()) e.printStackTrace();
			}
	}

	private void answer(InputStream in, OutputStream out) throws IOException {
		String[] request = line(in).split(" ");
		int length = 0;
		for (String h = line(in); !h.isEmpty(); h = line(in))
			if (h.toLowerCase().startsWith("content-length:")) length = Integer.parseInt(h.substring(15).trim());
		String form = new String(in.readNBytes(length), StandardCharsets.UTF_8);
		URI uri = URI.create(request[1]);
		File file = new File(folder, uri.getHost() + uri.getPath());
		byte[] reply = new byte[0];
		String status = "200 OK";
		if (uri.getPath().equals("/webservicemin")) reply = (think(field(form, "stimulus")) + "\r").getBytes(StandardCharsets.UTF_8);
		else if (request[0].equals("POST")) System.out.println("POST " + uri + " " + URLDecoder.decode(form, "UTF-8"));
		else if (file.isFile()) reply = Files.readAllBytes(file.toPath());
		else if (uri.getPath().length() > 1) status = "404 Not Found";
		out.write(("HTTP/1.0 " + status + "\r\nContent-Length: " + reply.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		out.write(reply);
		out.flush();
	}

	private static String line(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int c = in.read(); c != '\n' && c >= 0; c = in.read())
			if (c != '\r') b.write(c);
		return b.toString("UTF-8");
	}

	private static String field(String form, String name) throws IOException {
		for (String pair : form.split("&"))
			if (pair.startsWith(name + "=")) return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
		return "";
	}

	static String think(String stimulus) {
		StringBuilder b = new StringBuilder("Why do you say");
		String[][] swaps = { { "i", "you" }, { "you", "I" }, { "am", "are" }, { "are", "am" }, { "my", "your" }, { "your", "my" } };
		for (String word : stimulus.trim().split("\\s+")) {
			String said = word;
			for (String[] swap : swaps)
				if (word.equalsIgnoreCase(swap[0])) said = swap[1];
			b.append(' ').append(said);
		}
		return b.append('?').toString();
	}
}
