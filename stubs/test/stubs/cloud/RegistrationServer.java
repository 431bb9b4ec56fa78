package stubs.cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * STAND-IN for the cloud's registration service, on this machine. It hands out registration codes
 * (the URL a phone scans); a POST to a code's URL registers the phone once: the answer is a new
 * PKCS12 client certificate for a new device id (made with the JDK's keytool) and the four headers
 * with the broker's endpoint, region, topic and device id. GET /api/register/isactive/{id} answers
 * from what it registered.
 */
public class RegistrationServer {
    /** The PKCS12 password the app and the service share. */
    private static final String BUNDLE_PASSWORD = "PKCS12_PASSWORD_PLACEHOLDER";

    private final HttpServer server;
    private final String brokerEndpoint;
    private final Map<String, Boolean> codes = new ConcurrentHashMap<>();
    /** Device id to status: "active" or "inactive". */
    public final Map<String, String> registered = new ConcurrentHashMap<>();
    /** How many registrations it refused. */
    public volatile int refused;
    /** What each registration posted. */
    public final Map<String, String> deviceInfo = new ConcurrentHashMap<>();

    public RegistrationServer(String brokerEndpoint) throws IOException {
        this.brokerEndpoint = brokerEndpoint;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/register/complete/", this::complete);
        server.createContext("/api/register/isactive/", this::isActive);
        server.start();
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** A new registration code, as the URL the phone scans. */
    public String issueCode() {
        String code = UUID.randomUUID().toString();
        codes.put(code, true);
        return base() + "/api/register/complete/" + code;
    }

    public void stop() {
        server.stop(0);
    }

    private void complete(HttpExchange exchange) throws IOException {
        String code = exchange.getRequestURI().getPath().substring("/api/register/complete/".length());
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        if (!"POST".equals(exchange.getRequestMethod()) || codes.remove(code) == null) {
            refused++;
            answer(exchange, 403, "{\"error\":\"unknown or used registration code\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String deviceId = UUID.randomUUID().toString();
        byte[] bundle;
        try {
            bundle = certificate(deviceId);
        } catch (Exception e) {
            answer(exchange, 500, e.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        registered.put(deviceId, "active");
        deviceInfo.put(deviceId, body);
        exchange.getResponseHeaders().add("X-MSA-IOT-ENDPOINT", brokerEndpoint);
        exchange.getResponseHeaders().add("X-MSA-AWS-REGION", "us-east-1");
        exchange.getResponseHeaders().add("X-MSA-MQTT-TOPIC", "devices/");
        exchange.getResponseHeaders().add("X-MSA-DEVICE-ID", deviceId);
        answer(exchange, 200, bundle);
    }

    private void isActive(HttpExchange exchange) throws IOException {
        String deviceId = exchange.getRequestURI().getPath().substring("/api/register/isactive/".length());
        String status = registered.containsKey(deviceId) ? registered.get(deviceId) : "not_registered";
        answer(exchange, 200, ("{\"registration_status\":\"" + status + "\"}").getBytes(StandardCharsets.UTF_8));
    }

    /** A new key pair and its self-signed certificate for the device, as a PKCS12 bundle. */
    private static byte[] certificate(String deviceId) throws Exception {
        File bundle = File.createTempFile("device", ".p12");
        bundle.delete();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", deviceId, "-dname", "CN=" + deviceId, "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "365", "-storetype", "PKCS12", "-keystore", bundle.getPath(),
                "-storepass", BUNDLE_PASSWORD, "-keypass", BUNDLE_PASSWORD).redirectErrorStream(true).start();
        byte[] output = readAll(keytool.getInputStream());
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool: " + new String(output, StandardCharsets.UTF_8));
        }
        byte[] data = Files.readAllBytes(bundle.toPath());
        bundle.delete();
        return data;
    }

    private static void answer(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
