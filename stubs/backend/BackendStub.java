/*
 * Stand-in for the app's backend, the PHP scripts under TAkaPay/ at MAIN_URL: a small HTTP server on this
 * machine's loopback that answers each script from the files of a data folder, read anew on each request.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Properties;

public class BackendStub {
    static final Map<String, String> LISTS = Map.of(
            "accountlist/getUserDetails.php", "users.json",
            "ExchangeRate/getExchange.php", "rates.json",
            "Calculation/getTransaction.php", "transactions.json");
    static final Map<String, String> SETTINGS = Map.of(
            "OtherSettings/getintensive.php", "intensive",
            "OtherSettings/getNotice.php", "notice");

    final Path data;
    final HttpServer server;

    /** Serves the folder data (users.json, rates.json, transactions.json, settings.properties, rate images). */
    public BackendStub(Path data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/TAkaPay/", this::answer);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/TAkaPay/".length());
        byte[] body = null;
        if (LISTS.containsKey(path)) {
            body = Files.readAllBytes(data.resolve(LISTS.get(path)));
        } else if (SETTINGS.containsKey(path)) {
            Properties settings = new Properties();
            try (Reader reader = Files.newBufferedReader(data.resolve("settings.properties"))) {
                settings.load(reader);
            }
            String key = SETTINGS.get(path);
            JSONObject answer = new JSONObject();
            try {
                answer.put(settings.containsKey(key) ? key : "error", settings.getProperty(key, "no " + key));
            } catch (Exception e) {
                throw new IOException(e);
            }
            body = answer.toString().getBytes(StandardCharsets.UTF_8);
        } else if (path.matches("ExchangeRate/[\\w.-]+")) {
            Path image = data.resolve(path.substring("ExchangeRate/".length()));
            body = Files.isRegularFile(image) ? Files.readAllBytes(image) : null;
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
