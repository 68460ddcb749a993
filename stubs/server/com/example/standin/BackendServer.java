package com.example.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend (www.app-backend.example, www.appserver.example) and picture hosts
 * (unicorn-pages.example, games-host.example); not the real server. HTTPS on 127.0.0.1:443.
 * /app/getAllAdsStatus answers the switches of the settings file (read on every request);
 * /app/feedback appends the form to the feedback file; other paths are files of the picture folder.
 * The key (target/standin/server.p12, also the clients' trust store) is made with keytool if missing.
 */
public final class BackendServer {
    public static final String KEYSTORE = "target/standin/server.p12";
    public static final String PASSWORD = "changeit";
    private static final String[] SWITCHES = {"qidongye", "tableScreenId", "interactionState", "haoping", "jili", "banner"};

    private final HttpsServer server;
    private final ExecutorService pool;

    private BackendServer(HttpsServer server, ExecutorService pool) {
        this.server = server;
        this.pool = pool;
    }

    public static BackendServer start(Path pictures, Path settings, Path feedback) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(makeKey())) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", ex -> {
            try {
                handle(ex, pictures, settings, feedback);
            } finally {
                ex.close();
            }
        });
        ExecutorService pool = Executors.newCachedThreadPool();
        server.setExecutor(pool);
        server.start();
        return new BackendServer(server, pool);
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Makes the key pair for the four names with keytool unless it exists; returns its file. */
    public static String makeKey() throws IOException, InterruptedException {
        if (!Files.exists(Paths.get(KEYSTORE))) {
            Files.createDirectories(Paths.get(KEYSTORE).getParent());
            int rc = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-alias", "standin", "-keyalg", "EC", "-groupname", "secp256r1",
                    "-dname", "CN=standin", "-validity", "3650", "-storetype", "PKCS12",
                    "-keystore", KEYSTORE, "-storepass", PASSWORD, "-keypass", PASSWORD,
                    "-ext", "SAN=dns:www.app-backend.example,dns:www.appserver.example,"
                    + "dns:unicorn-pages.example,dns:games-host.example")
                    .inheritIO().start().waitFor();
            if (rc != 0) throw new IOException("keytool failed: " + rc);
        }
        return KEYSTORE;
    }

    private static void handle(HttpExchange ex, Path pictures, Path settings, Path feedback) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.equals("/app/getAllAdsStatus")) {
            Properties p = new Properties();
            try (Reader r = Files.newBufferedReader(settings)) {
                p.load(r);
            }
            StringBuilder sb = new StringBuilder("{\"status\":" + p.getProperty("status", "0") + ",\"data\":{");
            for (String s : SWITCHES) {
                sb.append('"').append(s).append("\":").append(p.getProperty(s, "0")).append(',');
            }
            sb.setCharAt(sb.length() - 1, '}');
            send(ex, 200, sb.append('}').toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/app/feedback")) {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> form = new HashMap<>();
            for (String kv : body.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) {
                    form.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                            URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
            boolean ok = !form.getOrDefault("title", "").isEmpty() && !form.getOrDefault("content", "").isEmpty();
            if (ok) {
                Files.writeString(feedback, body + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            }
            send(ex, 200, ("{\"status\":" + (ok ? 0 : 1) + "}").getBytes(StandardCharsets.UTF_8));
        } else {
            Path root = pictures.toAbsolutePath().normalize();
            Path file = root.resolve(path.substring(1)).normalize();
            if (file.startsWith(root) && Files.isRegularFile(file)) {
                ex.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "text/plain");
                send(ex, 200, Files.readAllBytes(file));
            } else {
                send(ex, 404, "not found".getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** Args: "key" (only make the key), or picture folder, settings file, feedback file (defaults below). */
    public static void main(String[] args) throws Exception {
        if (args.length == 1 && args[0].equals("key")) {
            makeKey();
            return;
        }
        String dir = "stubs/server/";
        start(Paths.get(args.length > 0 ? args[0] : dir + "pictures"),
                Paths.get(args.length > 1 ? args[1] : dir + "ads.properties"),
                Paths.get(args.length > 2 ? args[2] : "target/standin/feedback.txt"));
        System.out.println("stand-in server on https://127.0.0.1:443");
    }
}
