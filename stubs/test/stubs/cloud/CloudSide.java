package stubs.cloud;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * STAND-IN for the cloud side of the MQTT link: it runs Debian's mosquitto as the broker on
 * 127.0.0.1 (a free port) and, as the cloud service, keeps every message the app publishes,
 * answers each ping with the time on its pong topic, and publishes what a test tells it to.
 */
public class CloudSide implements MqttCallback {
    private final Process broker;
    private final int port;
    private final MqttClient client;
    /** Every message received, as "topic payload". */
    public final List<String> received = new CopyOnWriteArrayList<>();

    public CloudSide() throws Exception {
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        File config = File.createTempFile("mosquitto", ".conf");
        try (FileWriter out = new FileWriter(config)) {
            out.write("listener " + port + " 127.0.0.1\nallow_anonymous true\n");
        }
        String mosquitto = new File("/usr/sbin/mosquitto").exists() ? "/usr/sbin/mosquitto" : "mosquitto";
        broker = new ProcessBuilder(mosquitto, "-c", config.getPath()).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        for (int i = 0; ; i++) {
            try (Socket probe = new Socket("127.0.0.1", port)) {
                break;
            } catch (IOException notYet) {
                if (i > 100) {
                    throw notYet;
                }
                Thread.sleep(50);
            }
        }
        client = new MqttClient("tcp://127.0.0.1:" + port, "cloud-side", new MemoryPersistence());
        client.setCallback(this);
        client.connect();
        client.subscribe("#", 1);
    }

    /** The broker's address as the registration service hands it to the app. */
    public String endpoint() {
        return "tcp://localhost:" + port;
    }

    public void publish(String topic, String payload) throws Exception {
        client.publish(topic, payload.getBytes(StandardCharsets.UTF_8), 1, false);
    }

    /**
     * The cloud's wish for an evacuation of the app's instruments, set in the app's shadow
     * (kept by the broker, so the app gets it whenever it subscribes).
     */
    public void requestEvacuation(String thing, boolean evacuate) throws Exception {
        client.publish("shadowUpdate/" + thing + "/update/documents", ("{\"current\":{\"state\":{\"desired\":{\"evacRequested\":"
                + evacuate + "}}}}").getBytes(StandardCharsets.UTF_8), 1, true);
    }

    public boolean hasMessageOn(String topicEnd) {
        for (String message : received) {
            if (message.substring(0, message.indexOf(' ')).endsWith(topicEnd)) {
                return true;
            }
        }
        return false;
    }

    public void stop() throws Exception {
        client.disconnect();
        client.close();
        broker.destroy();
        broker.waitFor();
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) throws Exception {
        String payload = new String(message.getPayload(), StandardCharsets.UTF_8);
        received.add(topic + " " + payload);
        if (topic.endsWith("/ping")) {
            publish(topic.substring(0, topic.length() - "ping".length()) + "pong",
                    "{\"mqtt\":{\"timestamp\":" + System.currentTimeMillis() + "}}");
        }
    }

    @Override
    public void connectionLost(Throwable cause) {
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }
}
