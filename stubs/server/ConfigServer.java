// Stand-in for the app's config server: answers AdFetcher's POST (token, packageName, V2) with a config file's JSON, in the format AdConfigParser reads,
// and GET /<path> with the file at that path under the config file's folder (the in-house ads' pictures that the config names).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Usage: java server.ConfigServer <port> <config.json>; the app reaches it with
 * -Dapp.apiBaseUrl=http://127.0.0.1:<port>/ . The file is read on each request.
 */
public class ConfigServer {
    // ProgramUtils.shortKey and the app's package name.
    public static final String TOKEN = "YOUR_APP_ID";
    public static final String PACKAGE_NAME = "com.zaltavan.big_breast2";
    private static final String JSON = "application/json; charset=utf-8";

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("Config server at http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /**
     * Port 0 picks a free port (getAddress().getPort()); stop() ends it.
     */
    public static HttpServer start(int port, final String configPath) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            if ("GET".equals(exchange.getRequestMethod())) {
                Path folder = Paths.get(configPath).toAbsolutePath().normalize().getParent();
                Path file = folder.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
                if (!file.startsWith(folder) || !Files.isRegularFile(file)) {
                    send(exchange, 404, JSON, "{\"status\":\"404\"}".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                String type = URLConnection.guessContentTypeFromName(file.getFileName().toString());
                send(exchange, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(file));
                return;
            }
            int code = 200;
            String body;
            Map<String, String> params = parseForm(read(exchange.getRequestBody()));
            if (!"POST".equals(exchange.getRequestMethod())) {
                code = 405;
                body = "{\"status\":\"405\"}";
            } else if (!TOKEN.equals(params.get("token")) || !PACKAGE_NAME.equals(params.get("packageName"))) {
                code = 403;
                body = "{\"status\":\"403\"}";
            } else {
                body = new String(Files.readAllBytes(Paths.get(configPath)), StandardCharsets.UTF_8);
            }
            send(exchange, code, JSON, body.getBytes(StandardCharsets.UTF_8));
        });
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) buffer.write(chunk, 0, n);
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }

    // Volley sends getParams() as application/x-www-form-urlencoded.
    private static Map<String, String> parseForm(String form) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }
}
