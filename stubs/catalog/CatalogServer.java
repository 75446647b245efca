// Stand-in (stubs/) for the maps catalog server, https://maps-catalog.example: serves the files of
// a folder over HTTPS on 127.0.0.1:443 until its standard input closes. The folder is the system
// property catalog.root (default: the sample catalog beside this file); the key pair is the one
// the build made (catalog.keyStore, password "catalog"). It runs in a JVM of its own, since TLS
// does not start inside Robolectric's sandbox; the app's JVM resolves maps-catalog.example to
// 127.0.0.1 through its hosts file.
package catalog;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class CatalogServer {
    private CatalogServer() {
    }

    public static void main(String[] args) throws Exception {
        char[] password = "catalog".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("catalog.keyStore", "target/catalog/catalog.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        Path root = Paths.get(System.getProperty("catalog.root", "stubs/catalog")).toAbsolutePath().normalize();
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", exchange -> serve(root, exchange));
        server.start();
        while (System.in.read() != -1) {
            // serve until the starting process ends
        }
        server.stop(0);
    }

    private static void serve(Path root, HttpExchange exchange) throws IOException {
        Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
        try (OutputStream out = exchange.getResponseBody()) {
            if (!file.startsWith(root) || !Files.isRegularFile(file)) {
                byte[] notFound = "Not found".getBytes();
                exchange.sendResponseHeaders(404, notFound.length);
                out.write(notFound);
                return;
            }
            String type = file.toString().endsWith(".json") ? "application/json"
                    : URLConnection.guessContentTypeFromName(file.toString());
            exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
            exchange.sendResponseHeaders(200, Files.size(file));
            Files.copy(file, out);
        }
    }
}
