// Replacement for the app's content server, which can't be had here. It serves, from the data files
// beside it, the apps list (a path ending in api/get_apps), images (a path holding upload/category/)
// and the feed (any other path). The app reaches it through the JVM's HTTP proxy setting.
package feed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class FeedServer {

    static final Path DATA = Paths.get("stubs/server/feed");
    static final String IMAGES = "upload/category/";

    /** Starts the server on a free loopback port. */
    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", FeedServer::answer);
        server.start();
        return server;
    }

    static void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int image = path.indexOf(IMAGES);
        Path file = path.endsWith("api/get_apps") ? DATA.resolve("apps.json")
                : image >= 0 ? DATA.resolve("images").resolve(path.substring(image + IMAGES.length()))
                : DATA.resolve("feed.json");
        if (!Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", image >= 0 ? "image/png" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
