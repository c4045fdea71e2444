/*
 * Stand-in for the four feed sites that the app reads (two news feeds, two downloads feeds), which
 * can't be reached from here. It is a small HTTP server on this machine: the app's feed URLs stay
 * as they are, and the JVM's http.proxyHost / http.proxyPort settings send them here. A GET for a
 * feed URL is answered with the file <host>.xml kept in the folder it is given; a site with no file
 * answers 404, as a site that is down would.
 */
package feedsites;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class FeedSites {
	private final File folder;
	private final HttpServer server;

	/** Starts serving the feed files of folder on a free port of the loopback address. */
	public FeedSites(File folder) throws IOException {
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::answer);
		server.start();
	}

	/** Points the JVM's HTTP proxy settings at this server, so the feed URLs reach it. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", server.getAddress().getHostString());
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		// Through a proxy the request line holds the whole URL; the Host header names the site too.
		String host = exchange.getRequestURI().getHost();
		if (host == null)
			host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
		File feed = new File(folder, host + ".xml");
		// Any method other than GET gets a 404 here, whereas HTTP requires a general-purpose
		// server to answer HEAD the same way it answers GET.
		if (!exchange.getRequestMethod().equals("GET") || !feed.isFile()) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] body = Files.readAllBytes(feed.toPath());
		exchange.getResponseHeaders().set("Content-Type", "application/rss+xml");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
