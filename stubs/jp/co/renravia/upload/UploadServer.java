// Stand-in for the map upload server: takes the form POST of MapListActivity on 127.0.0.1 and
// answers "OK" when every field of the map is there, "NG" when one is missing.
package jp.co.renravia.upload;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class UploadServer {
	public static final String[] FIELDS = { "player_id", "name", "concept_japanese", "concept_english", "author",
			"width", "height", "animation_speed", "initial_music", "background", "darkness", "complete",
			"layer_data0", "layer_data1", "layer_data2", "layer_data3", "layer_data4", "object_group0" };
	private static volatile Map<String, String> sLastReceived;

	/** Listens on 127.0.0.1:port (0 = a free port) at /upload. */
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/upload", UploadServer::handle);
		server.start();
		return server;
	}

	/** The fields of the last POST. */
	public static Map<String, String> getLastReceived() {
		return sLastReceived;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		Map<String, String> fields = new HashMap<>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		sLastReceived = fields;
		String answer = "OK";
		for (String field : FIELDS) {
			if (!fields.containsKey(field)) answer = "NG";
		}
		byte[] out = answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, out.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(out);
		}
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]));
		System.out.println("Upload server on http://127.0.0.1:" + server.getAddress().getPort() + "/upload");
	}
}
