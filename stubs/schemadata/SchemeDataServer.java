package schemadata;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for the scheme-data server (https://www.schemadata.example/datischemi/<it|en>/<name>.txt):
 * a small HTTP server that serves the files of the folder it is given as plain text (404 for a
 * missing file). It has no texts of its own.
 *
 * Start: java -cp target/classes schemadata.SchemeDataServer FOLDER [PORT]   (port default 8089)
 * then point the app at it with the system property
 *   -Dschemadata.url=http://127.0.0.1:PORT/
 * so that FOLDER/en/2f_4p_24c_1m(2).txt is what the app fetches for that scheme in English.
 */
public final class SchemeDataServer {

    /** Starts serving folder on 127.0.0.1:port (0 picks a free port, see getAddress()). */
    public static HttpServer start(final File folder, int port) throws IOException {
        final Path root = folder.toPath().toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", (HttpExchange exchange) -> {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            byte[] body;
            int status;
            if (file.startsWith(root) && Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
                status = 200;
            } else {
                body = "not found".getBytes("UTF-8");
                status = 404;
            }
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: SchemeDataServer FOLDER [PORT]");
            System.exit(2);
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8089;
        HttpServer server = start(new File(args[0]), port);
        System.out.println("serving " + args[0] + " at http://127.0.0.1:" + server.getAddress().getPort()
                + "/  (run the app with -Dschemadata.url=http://127.0.0.1:" + server.getAddress().getPort() + "/)");
    }
}
