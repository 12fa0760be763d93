/*
 * Stand-in for the placeholder servers the code names (Constants.SERVER, ctrl.example, the app
 * wall's, the store's, ...): one HTTP server on a free port of 127.0.0.1, started by a test or a
 * run. It answers each request with the body it was given for that path (the full URL or the path
 * with its query first, then the path alone), honours "Range: bytes=N-" with 206, and records what
 * it was asked. start() points the JVM's http proxy settings at it, so the code's own plain-http
 * requests (OkHttp, HttpURLConnection) reach it in proxy form; close() clears them. While it runs,
 * the HTTP stand-ins send an https URL to it as plain http (reachable). holdAfter makes
 * the next answer for a path stop part-way, as a slow download does, until close().
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

public final class LocalServer implements Closeable {

    /** One request as the server received it. */
    public static final class Request {
        public final String method;
        /** The request target as sent: an absolute URL in proxy form, else the path and query. */
        public final String target;
        public final Map<String, List<String>> headers;

        Request(String method, String target, Map<String, List<String>> headers) {
            this.method = method;
            this.target = target;
            this.headers = headers;
        }
    }

    /** The server that runs in this JVM, if one does. */
    private static volatile LocalServer running;

    private final HttpServer server;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> types = new ConcurrentHashMap<>();
    private final Map<String, Integer> holds = new ConcurrentHashMap<>();
    private final CountDownLatch closed = new CountDownLatch(1);
    public final List<Request> requests = new CopyOnWriteArrayList<>();

    private LocalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** Starts the server and points http.proxyHost / http.proxyPort at it. */
    public static LocalServer start() throws IOException {
        LocalServer local = new LocalServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(local.port()));
        System.setProperty("http.nonProxyHosts", "");
        running = local;
        return local;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Serves body at the given key: a full URL, a path with its query, or a path. */
    public LocalServer serve(String key, byte[] body, String contentType) {
        files.put(key, body);
        types.put(key, contentType);
        return this;
    }

    public LocalServer serve(String key, String body) {
        return serve(key, body.getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
    }

    /** The next answer for key sends only its first bytes, then waits until close(). */
    public LocalServer holdAfter(String key, int bytes) {
        holds.put(key, bytes);
        return this;
    }

    private void answer(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            drain(in);
        }
        URI uri = exchange.getRequestURI();
        String target = uri.toString();
        requests.add(new Request(exchange.getRequestMethod(), target, exchange.getRequestHeaders()));

        String pathAndQuery = uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
        String key = null;
        for (String candidate : new String[] {target, pathAndQuery, uri.getRawPath(), uri.getPath()}) {
            if (candidate != null && files.containsKey(candidate)) {
                key = candidate;
                break;
            }
        }
        if (key == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = files.get(key);
        exchange.getResponseHeaders().set("Content-Type", types.get(key));
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        int from = 0;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String start = range.substring(6, range.indexOf('-'));
            from = start.isEmpty() ? 0 : Math.min(Integer.parseInt(start), body.length);
        }
        if (from > 0) {
            exchange.getResponseHeaders().set("Content-Range",
                    "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
            exchange.sendResponseHeaders(206, body.length - from);
        } else {
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        }
        Integer held = holds.remove(key);
        try (OutputStream out = exchange.getResponseBody()) {
            if (held != null) {
                out.write(body, from, held);
                out.flush();
                closed.await();
                return;
            }
            out.write(body, from, body.length - from);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void drain(InputStream in) throws IOException {
        byte[] buffer = new byte[8192];
        while (in.read(buffer) > 0) {
        }
    }

    /**
     * The URL the HTTP stand-ins request: while a local server runs, an https URL in its plain-http
     * form, which the proxy settings bring to this server; otherwise the URL as it is.
     */
    public static String reachable(String url) {
        return running != null && url.startsWith("https://") ? "http://" + url.substring(8) : url;
    }

    /** Stops the server and clears the proxy settings start() made. */
    @Override
    public void close() {
        running = null;
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("http.nonProxyHosts");
        closed.countDown();
        server.stop(0);
    }
}
