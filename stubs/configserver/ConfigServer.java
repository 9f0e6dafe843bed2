// Small working replacement for the app's remote config server (which can't be had here): serves
// one JSON document over HTTP on 127.0.0.1, on the port of the URL that native-lib hands out.
package configserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class ConfigServer {
    public static final String DOCUMENT = "stubs/configserver/config.json";

    private final HttpServer server;

    /**
     * Serves body at every path of the URL's port on 127.0.0.1.
     */
    public ConfigServer(String url, String body) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(url).getPort()), 0);
        final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    public static String document() throws IOException {
        return new String(Files.readAllBytes(Paths.get(DOCUMENT)), StandardCharsets.UTF_8);
    }

    public void stop() {
        server.stop(0);
    }
}
