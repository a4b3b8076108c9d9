// Stand-in of the stats website: serves the files under a data root over HTTP (port 80) and HTTPS (port 443).
package net.priviren.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInWebsite {

    /**
     * Starts both servers once per JVM; later calls only switch the data root. Robolectric loads
     * this class again in each sandbox, so the state lives in system properties, which all share.
     */
    public static synchronized void start(File dataRoot) {
        System.setProperty("standin.root", dataRoot.getAbsolutePath());
        if (System.getProperty("standin.started") != null) return;
        try {
            serve();
        } catch (Exception e) {
            throw new IllegalStateException("stand-in website did not start", e);
        }
        System.setProperty("standin.started", "true");
    }

    private static void serve() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File("stubs/keystore.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", StandInWebsite::answer);
            server.setExecutor(Executors.newFixedThreadPool(4));
            server.start();
        }
    }

    /** Answers <root>/<host>/<path>?<raw query> with 200, or 404 with an empty body. */
    private static void answer(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            in.readAllBytes();
        }
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).toLowerCase();
        if (host.indexOf(':') >= 0) host = host.substring(0, host.indexOf(':'));
        String query = exchange.getRequestURI().getRawQuery();
        String name = host + exchange.getRequestURI().getRawPath() + (query == null ? "" : "?" + query);
        File file = new File(System.getProperty("standin.root"), name);
        if (name.contains("..") || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type",
                name.endsWith(".png") ? "image/png" : "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
