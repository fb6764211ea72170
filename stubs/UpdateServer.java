/*
 * STAND-IN for the game's update server, for runs and tests on this machine only (it listens on
 * loopback). It is not the real server and knows nothing of its own: every answer comes from the
 * folder it is given.
 *
 *   java stubs/UpdateServer.java <port> <folder>
 *
 * The folder holds one subfolder per channel, named as the client's "type" (Stable, Nightly), and
 * in it one file per version, named by its build number, e.g. <folder>/Stable/15007.zip.
 *
 * GET /UpdateChecker.php?type=<Stable|Nightly>&lastupdate_version=<v>
 *     200 text/plain, two lines: the newest version of that channel above v and its download
 *     path ("15007" and "/Stable/15007.zip"), or "-" and "-" when there is none.
 * GET /<channel>/<file>
 *     the file, with Content-Length; 404 when it is not in the folder.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class UpdateServer {

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		Path folder = Path.of(args[1]).toAbsolutePath().normalize();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/UpdateChecker.php", exchange -> check(exchange, folder));
		server.createContext("/", exchange -> serve(exchange, folder));
		server.start();
		System.out.println("Update server stand-in on http://127.0.0.1:" + port + " serving " + folder);
	}

	// Answers with the newest version above lastupdate_version in the channel's subfolder.
	static void check(HttpExchange exchange, Path folder) throws IOException {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(kv[0], kv.length > 1 ? kv[1] : "");
		}
		String type = query.getOrDefault("type", "");
		long newest = Long.parseLong(query.getOrDefault("lastupdate_version", "0"));
		String answer = "-\n-\n";
		File[] files = type.matches("\\w+") ? folder.resolve(type).toFile().listFiles() : null;
		for (File file : files == null ? new File[0] : files) {
			String version = file.getName().split("\\.")[0];
			if (file.isFile() && version.matches("\\d+") && Long.parseLong(version) > newest) {
				newest = Long.parseLong(version);
				answer = version + "\n/" + type + "/" + file.getName() + "\n";
			}
		}
		send(exchange, 200, answer.getBytes(StandardCharsets.UTF_8));
	}

	static void serve(HttpExchange exchange, Path folder) throws IOException {
		Path file = folder.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
		if (!file.startsWith(folder) || !Files.isRegularFile(file)) {
			send(exchange, 404, "Not found\n".getBytes(StandardCharsets.UTF_8));
			return;
		}
		exchange.sendResponseHeaders(200, Files.size(file));
		try (OutputStream out = exchange.getResponseBody()) {
			Files.copy(file, out);
		}
	}

	static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", "text/plain");
		exchange.sendResponseHeaders(code, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
