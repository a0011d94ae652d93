/*
 * Stand-in for the app's upload server: a static-file server for one folder on 127.0.0.1.
 * A request's path (percent-decoded, so names with spaces and Chinese work) names a file under
 * the folder; its query string is ignored. Start it with:
 *   java stubs/upload-server/uploadserver/UploadServer.java <folder> [port]
 */
package uploadserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class UploadServer {

    private final HttpServer server;

    /** Serves folder on 127.0.0.1 at port, 0 for any free port; stop() ends it. */
    public UploadServer(final File folder, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String root = folder.getCanonicalPath() + File.separator;
            File file = new File(folder, exchange.getRequestURI().getPath()).getCanonicalFile();
            if (!file.getPath().startsWith(root) || !file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, file.length());
                try (OutputStream out = exchange.getResponseBody()) {
                    Files.copy(file.toPath(), out);
                }
            }
            exchange.close();
        });
        server.start();
    }

    /** Where the server answers, such as http://127.0.0.1:18040 */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        UploadServer server = new UploadServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 18040);
        System.out.println("serving " + args[0] + " at " + server.url());
    }
}
