/*
 * Replacement web server. It stands in for the web services the app calls (geocoding, time zones,
 * translation, image and video search, movie database, weather, thesaurus, stock quotes, lottery
 * page, shop search, online speech, Twitter's sign-in and statuses); it is none of those services.
 * Each answer is computed from the request's parameters and the records of data.txt, in the shapes
 * the app's parsers read.
 *
 * It listens on 127.0.0.1, port 80 (HTTP) and 443 (HTTPS); the JVM of the app reaches it with
 *   -Djdk.net.hosts.file=stubs/server/hosts
 *   -Djavax.net.ssl.trustStore=target/stubserver/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit
 * The key store (property stubserver.keystore, default target/stubserver/server.p12) is made by
 * keytool at build time. Start: WebServer.start() (tests: StartListener), or this class's main.
 * A new route: WebServer.route(host, pathPrefix, handler), e.g. in Services.register.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public final class WebServer {

  /** One request as a route sees it. */
  public static final class Request {
    public final String method;
    public final String host;
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<String, String>();
    public final Map<String, List<String>> headers;
    public final byte[] body;

    Request(HttpExchange exchange, byte[] body) {
      this.method = exchange.getRequestMethod();
      String h = exchange.getRequestHeaders().getFirst("Host");
      // The port is stripped and the name lower-cased, so "Example.org:443" and "example.org"
      // reach the same routes whatever the scheme.
      this.host = h == null ? "" : h.replaceFirst(":\\d+$", "").toLowerCase();
      this.path = exchange.getRequestURI().getRawPath();
      this.headers = exchange.getRequestHeaders();
      this.body = body;
      parseForm(exchange.getRequestURI().getRawQuery());
      String type = exchange.getRequestHeaders().getFirst("Content-Type");
      if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
        parseForm(new String(body, StandardCharsets.UTF_8));
      }
    }

    private void parseForm(String form) {
      if (form == null) return;
      for (String pair : form.split("&")) {
        int eq = pair.indexOf('=');
        if (pair.isEmpty()) continue;
        // A name repeated in query or body keeps only its last value, and body values overwrite
        // query values of the same name.
        params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
      }
    }

    /** The parameter, or "" when it is missing. */
    public String param(String name) {
      String value = params.get(name);
      return value == null ? "" : value;
    }

    /** The decoded path segments after the given prefix, e.g. "/3/movie/" of "/3/movie/501". */
    public String[] segments(String prefix) {
      String rest = path.substring(Math.min(prefix.length(), path.length()));
      String[] parts = rest.isEmpty() ? new String[0] : rest.split("/");
      for (int i = 0; i < parts.length; i++) parts[i] = decode(parts[i]);
      return parts;
    }
  }

  /** One answer. */
  public static final class Response {
    public final int status;
    public final String contentType;
    public final byte[] body;

    public Response(int status, String contentType, byte[] body) {
      this.status = status;
      this.contentType = contentType;
      this.body = body;
    }

    public Response(int status, String contentType, String body) {
      this(status, contentType, body.getBytes(StandardCharsets.UTF_8));
    }
  }

  public interface Route {
    Response answer(Request request) throws Exception;
  }

  private static final Map<String, Route> ROUTES = new LinkedHashMap<String, Route>();
  private static boolean started = false;

  /** Adds a route: requests to host whose path starts with pathPrefix go to handler. */
  public static synchronized void route(String host, String pathPrefix, Route handler) {
    // A second route with the same host and prefix replaces the first, since both give one key.
    ROUTES.put(host + pathPrefix, handler);
  }

  static synchronized Route find(String host, String path) {
    String key = host + path;
    Route best = null;
    int length = -1;
    for (Map.Entry<String, Route> entry : ROUTES.entrySet()) {
      // Keys match as plain string prefixes, not whole path segments, so a route for "/3/movie"
      // also takes "/3/movies"; of several matches the longest key wins, e.g. "/3/movie/" beats
      // "/3/" for "/3/movie/501".
      if (key.startsWith(entry.getKey()) && entry.getKey().length() > length) {
        best = entry.getValue();
        length = entry.getKey().length();
      }
    }
    return best;
  }

  /**
   * Starts the server on 127.0.0.1:80 and :443 once per JVM. When another class loader of this JVM
   * already holds the ports, that server answers and this call does nothing.
   */
  public static synchronized void start() throws Exception {
    if (started) return;
    Services.register(Data.load());
    InetAddress loopback = InetAddress.getByAddress(new byte[] {127, 0, 0, 1});
    try {
      HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 80), 50);
      HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 50);
      SSLContext ssl = sslContext();
      // Sets up the JDK's TLS tables now. They cannot be set up through Conscrypt, which Robolectric
      // puts first among the security providers, so it steps aside meanwhile.
      Provider first = Security.getProviders()[0];
      boolean conscrypt = first.getName().equals("Conscrypt");
      if (conscrypt) Security.removeProvider(first.getName());
      try {
        ssl.createSSLEngine().getSupportedCipherSuites();
      } finally {
        if (conscrypt) Security.insertProviderAt(first, 1);
      }
      https.setHttpsConfigurator(new HttpsConfigurator(ssl));
      for (HttpServer server : new HttpServer[] {http, https}) {
        server.createContext("/", WebServer::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
      }
    } catch (BindException e) {
      System.err.println("stubserver: ports 80/443 already in use, using the server there");
    }
    started = true;
  }

  private static SSLContext sslContext() throws Exception {
    String file = System.getProperty("stubserver.keystore", "target/stubserver/server.p12");
    char[] password = System.getProperty("stubserver.keystorePassword", "changeit").toCharArray();
    KeyStore store = KeyStore.getInstance("PKCS12", "SUN");
    try (InputStream in = new FileInputStream(file)) {
      store.load(in, password);
    }
    KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    factory.init(store, password);
    SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
    context.init(factory.getKeyManagers(), null, null);
    return context;
  }

  private static void handle(HttpExchange exchange) throws IOException {
    Response response;
    try {
      Request request = new Request(exchange, readAll(exchange.getRequestBody()));
      Route route = find(request.host, request.path);
      // Unknown hosts or paths get a plain-text 404 naming them, in this server's own format
      // rather than any service's error body.
      response = route == null
          ? new Response(404, "text/plain", "no route for " + request.host + request.path)
          : route.answer(request);
    } catch (Exception e) {
      // Any exception from a route becomes a plain-text 500 carrying the exception's text.
      response = new Response(500, "text/plain", String.valueOf(e));
    }
    exchange.getResponseHeaders().set("Content-Type", response.contentType);
    // An empty body is sent with length -1, which makes the JDK server send no body at all.
    exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(response.body);
    }
  }

  static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[4096];
    for (int n; (n = in.read(buffer)) > 0;) out.write(buffer, 0, n);
    return out.toByteArray();
  }

  static String decode(String text) {
    try {
      return URLDecoder.decode(text, "UTF-8");
    } catch (Exception e) {
      return text;
    }
  }

  // --- answer helpers: compact JSON and XML ---

  /** A JSON object from name, value pairs. */
  public static Map<String, Object> obj(Object... pairs) {
    Map<String, Object> map = new LinkedHashMap<String, Object>();
    for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
    return map;
  }

  public static String json(Object value) {
    StringBuilder out = new StringBuilder();
    writeJson(out, value);
    return out.toString();
  }

  private static void writeJson(StringBuilder out, Object value) {
    if (value instanceof Map) {
      out.append('{');
      for (Iterator<? extends Map.Entry<?, ?>> it = ((Map<?, ?>) value).entrySet().iterator(); it.hasNext();) {
        Map.Entry<?, ?> entry = it.next();
        writeJson(out, String.valueOf(entry.getKey()));
        out.append(':');
        writeJson(out, entry.getValue());
        if (it.hasNext()) out.append(',');
      }
      out.append('}');
    } else if (value instanceof List) {
      out.append('[');
      for (Iterator<?> it = ((List<?>) value).iterator(); it.hasNext();) {
        writeJson(out, it.next());
        if (it.hasNext()) out.append(',');
      }
      out.append(']');
    } else if (value instanceof String) {
      out.append('"');
      for (char c : ((String) value).toCharArray()) {
        if (c == '"' || c == '\\') out.append('\\').append(c);
        else if (c < 0x20) out.append(String.format("\\u%04x", (int) c));
        else out.append(c);
      }
      out.append('"');
    } else {
      out.append(value); // numbers, booleans, null
    }
  }

  public static Response jsonAnswer(Object value) {
    return new Response(200, "application/json; charset=UTF-8", json(value));
  }

  /** An element with text content, escaped: tag("name", "A & B") gives <name>A &amp; B</name>. */
  public static String tag(String name, Object text) {
    return "<" + name + ">" + escape(String.valueOf(text)) + "</" + name + ">";
  }

  public static String escape(String text) {
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }

  public static Response xmlAnswer(String xml) {
    return new Response(200, "text/xml; charset=UTF-8", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml);
  }

  static <T> List<T> list() {
    return new ArrayList<T>();
  }

  /** Runs the server until the process ends. */
  public static void main(String[] args) throws Exception {
    start();
    System.out.println("stubserver: listening on 127.0.0.1:80 and :443");
  }
}
