package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend (the servers behind cn.callerio.news.network.api.ApiService):
 * a small HTTP server on localhost that answers the endpoints the app's jobs call, with content
 * from the editable data files in stubs/server/data and state (users, coins, tasks, ...) kept in
 * memory by {@link Backend}.
 * <p>
 * Start: {@code java -cp <class path> server.BackendServer [port] [data dir]}; the README gives the
 * command. The app reaches it through the system property {@code callerio.server.url}.
 */
public final class BackendServer {

    public static final int DEFAULT_PORT = 8080;

    private final HttpServer http;
    private final Backend backend;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private BackendServer(int port, File dataDir) throws IOException {
        backend = new Backend(new Content(dataDir));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.createContext("/img/", exchange -> serveImage(exchange, new File(dataDir, "img")));
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
    }

    /** Starts a server on the loopback address; port 0 takes a free one. */
    public static BackendServer start(int port, File dataDir) throws IOException {
        return new BackendServer(port, dataDir);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL the app's settings take (ZQNetUtils reads it from callerio.server.url). */
    public String url() {
        return "http://localhost:" + port();
    }

    public Backend backend() {
        return backend;
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        } else if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
            parseMultipart(new String(body, StandardCharsets.ISO_8859_1), type, params);
        } else if (type != null && type.toLowerCase(Locale.ROOT).startsWith("application/json")) {
            // a JSON body (the search SDK's statistics) and the X- headers that sign it, for the routes to check
            params.put("@body", new String(body, StandardCharsets.UTF_8));
            for (Map.Entry<String, java.util.List<String>> h : exchange.getRequestHeaders().entrySet()) {
                if (h.getKey().toLowerCase(Locale.ROOT).startsWith("x-") && !h.getValue().isEmpty()) {
                    params.put("@" + h.getKey().toLowerCase(Locale.ROOT), h.getValue().get(0));
                }
            }
        }
        int status = 200;
        String contentType = "application/json; charset=utf-8";
        String text;
        try {
            Object result = backend.handle(path, params);
            if (result instanceof Backend.Page) {
                contentType = "text/html; charset=utf-8";
                text = ((Backend.Page) result).html;
            } else if (result instanceof JsonElement) {
                text = gson.toJson((JsonElement) result);
            } else {
                text = gson.toJson(result);
            }
        } catch (Backend.NotFound e) {
            status = 404;
            text = gson.toJson(Backend.failure(404, "no such endpoint: " + path));
        } catch (Backend.Refused e) {
            text = gson.toJson(Backend.failure(e.code, e.getMessage()));
        } catch (RuntimeException e) {
            status = 500;
            text = gson.toJson(Backend.failure(500, String.valueOf(e)));
        }
        // the data's images (http://localhost/img/...) are this server's /img/ files
        byte[] out = text.replace("http://localhost/img/", url() + "/img/").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** An image of the data folder's img/ (the articles' pictures), as it is; 404 when there is none. */
    private static void serveImage(HttpExchange exchange, File dir) throws IOException {
        File file = new File(dir, new File(exchange.getRequestURI().getPath()).getName());
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] out = java.nio.file.Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }

    static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(key), decode(value));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Text parts become parameters; a file part is kept as its size in bytes. */
    static void parseMultipart(String body, String contentType, Map<String, String> into) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) return;
        String boundary = "--" + contentType.substring(at + 9).replace("\"", "").trim();
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            if (head.contains("filename=")) {
                into.put(name.group(1), String.valueOf(value.length()));
            } else {
                into.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/data");
        BackendServer server = start(port, data);
        System.out.println("backend stand-in on " + server.url() + " (data: " + data.getAbsolutePath() + ")");
    }

    static JsonObject object() {
        return new JsonObject();
    }
}
