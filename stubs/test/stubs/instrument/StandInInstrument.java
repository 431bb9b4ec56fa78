package stubs.instrument;

import android.bluetooth.BluetoothSocket;

import app.bluetooth.BluetoothProto;
import app.instrument.InstrumentProto;
import app.protocol.Commands;
import app.protocol.ResultProto;
import app.protocol.TagMessages;
import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessage;
import com.miverex.interop.networking.connection.MessagePool;
import com.miverex.interop.networking.framing.MessagePacket;
import com.miverex.interop.networking.framing.Packet;
import com.miverex.interop.networking.framing.Packet2;
import com.miverex.interop.networking.framing.PacketFactory;
import com.miverex.interop.networking.framing.PacketListener;
import com.miverex.interop.networking.framing.PacketReader;
import com.miverex.interop.networking.framing.PacketReaderFactory;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * STAND-IN for the gas-detection instrument (a device: not rebuilt). It holds an instrument's
 * state, answers the app's frames over the Bluetooth socket that the app opens for its address
 * (Robolectric's shadowed socket, reached through {@link ShadowInstrumentDevice}), decodes and
 * builds every frame and message with the app's own framing and protocol classes, and carries the
 * NFC tag image with its BT_PAIRING record.
 */
public class StandInInstrument {
    private static final Map<String, StandInInstrument> BY_ADDRESS = new ConcurrentHashMap<>();

    public final String address;
    public final String name;
    public volatile InstrumentProto.InstrumentInfo info;
    public final List<InstrumentProto.SensorConfig> sensors = new CopyOnWriteArrayList<>();
    public volatile InstrumentProto.DeviceStatus status = InstrumentProto.DeviceStatus.newBuilder().build();
    public final List<InstrumentProto.LifeHealth> readings = new CopyOnWriteArrayList<>();
    /** Battery percent remaining. */
    public volatile int battery = 80;
    public volatile int password;
    public volatile InstrumentProto.DateTime clock;
    public volatile boolean evacuating;
    public volatile boolean sampling;
    /** When false, a config change waits for {@link #answerConfigChange(boolean)}. */
    public volatile boolean acceptConfigChanges = true;
    /** When true, a request to sample is refused. */
    public volatile boolean refuseSampling;
    /** When true, requests are read but never answered. */
    public volatile boolean silent;
    /** When true, the instrument is out of the phone's reach and connections to it fail. */
    public volatile boolean outOfRange;
    /** How many connections to it have failed. */
    public volatile int failedConnections;
    /** The first record of its NFC tag. */
    public volatile TagMessages.MessageKind tagRecord = TagMessages.MessageKind.BT_PAIRING_MSG;
    /** How many times the app has opened the link. */
    public volatile int connections;
    /** The message id of every request received, in order. */
    public final List<Commands.MessageId> received = new CopyOnWriteArrayList<>();

    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    private volatile OutputStream toApp;
    private volatile boolean configChangePending;
    private byte ownSequence = 100;

    public StandInInstrument(String address, String name, InstrumentProto.InstrumentInfo info,
                             InstrumentProto.SensorConfig... sensors) {
        this.address = address;
        this.name = name;
        this.info = info;
        for (InstrumentProto.SensorConfig sensor : sensors) {
            this.sensors.add(sensor);
        }
        BY_ADDRESS.put(address, this);
    }

    static StandInInstrument forAddress(String address) {
        return BY_ADDRESS.get(address);
    }

    static StandInInstrument forTag(byte[] id) {
        for (StandInInstrument instrument : BY_ADDRESS.values()) {
            if (ShadowInstrumentTag.sameId(ShadowInstrumentTag.idOf(instrument.address), id)) {
                return instrument;
            }
        }
        return null;
    }

    /** The instrument's NFC-V tag, as the phone sees it when tapped (read through ShadowInstrumentTag). */
    public android.nfc.Tag tag() {
        android.os.Bundle extras = new android.os.Bundle();
        return org.robolectric.util.ReflectionHelpers.callStaticMethod(android.nfc.Tag.class, "createMockTag",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(byte[].class, ShadowInstrumentTag.idOf(address)),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int[].class, new int[] {android.nfc.tech.TagTechnology.NFC_V}),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.os.Bundle[].class, new android.os.Bundle[] {extras}),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(long.class, 0L));
    }

    public static void reset() {
        for (StandInInstrument instrument : BY_ADDRESS.values()) {
            instrument.writer.shutdownNow();
        }
        BY_ADDRESS.clear();
    }

    /** The NFC tag's blocks: the BT_PAIRING record with this instrument's address and name. */
    public byte[] tagImage() {
        String[] parts = address.split(":");
        byte[] mac = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            mac[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        byte[] pairing = BluetoothProto.BluetoothDevice2.newBuilder()
                .setBluetoothAddress(ByteString.copyFrom(mac))
                .setService(BluetoothProto.BluetoothDevice2.ServiceType.AltairSensor)
                .build().toByteArray();
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        image.write(tagRecord.getNumber());
        image.write(pairing.length + 2);
        image.write(0);
        image.write(1);
        image.write(pairing, 0, pairing.length);
        while (image.size() % 4 != 0 || image.size() < 64) {
            image.write(0);
        }
        return image.toByteArray();
    }

    /** Called when the app opens a socket to this instrument's address. */
    void attach(BluetoothSocket socket) {
        connections++;
        ShadowBluetoothSocket shadow = Shadow.extract(socket);
        toApp = shadow.getInputStreamFeeder();
        final InputStream fromApp = shadow.getOutputStreamSink();
        final PacketReader<Packet2> reader = PacketReaderFactory.createDirect();
        reader.setListener(new PacketListener<Packet2>() {
            @Override
            public void onReceived(Packet2 frame) {
                answer(frame);
            }

            @Override
            public void onFailed(Packet2 frame) {
            }
        });
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                MessagePool pool = new MessagePool(1024);
                try {
                    while (true) {
                        MessagePool.PooledBuffer buffer = pool.obtain();
                        buffer.length = fromApp.read(buffer.data, 0, buffer.data.length);
                        if (buffer.length < 0) {
                            return;
                        }
                        reader.feed(buffer);
                    }
                } catch (IOException closed) {
                    // the app closed its end
                }
            }
        }, "stand-in instrument " + address);
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Sends live status: the instrument status, with the installed sensors counted in field 1 and the
     * battery in field 4, and one sensor status per reading.
     */
    public void sendStatus() {
        List<Packet> entries = new ArrayList<>();
        entries.add(new MessagePacket<>(Commands.MessageId.A4X_A5X_BT_INST_STATUS,
                status.toBuilder().setSequence(readings.size()).setTemperature(battery).build()));
        for (InstrumentProto.LifeHealth reading : readings) {
            entries.add(new MessagePacket<>(Commands.MessageId.A4X_A5X_BT_SENSOR_STATUS, reading));
        }
        send(PacketFactory.create(nextSequence(), Commands.Verb.POST, entries.toArray(new Packet[0])));
    }

    public void sendInstrumentEvent(InstrumentProto.EventConfig event) {
        send(PacketFactory.create(nextSequence(), Commands.Verb.POST,
                new MessagePacket<>(Commands.MessageId.A4X_A5X_BT_INST_EVENT, event)));
    }

    public void sendSensorEvent(InstrumentProto.AlarmSetting event) {
        send(PacketFactory.create(nextSequence(), Commands.Verb.POST,
                new MessagePacket<>(Commands.MessageId.A4X_A5X_BT_SENSOR_EVENT, event)));
    }

    /** The user's answer on the instrument to a pending configuration change. */
    public void answerConfigChange(boolean accepted) {
        configChangePending = false;
        sendInstrumentEvent(InstrumentProto.EventConfig.newBuilder()
                .setEventType(InstrumentProto.EventConfig.EventType.IE_TYPE_CONFIG_CHANGE_USER_ACTION)
                .setAction(accepted ? InstrumentProto.EventConfig.EventAction.IE_ACTION_ON_OR_YES
                        : InstrumentProto.EventConfig.EventAction.IE_ACTION_OFF_OR_NO)
                .build());
    }

    public boolean isConfigChangePending() {
        return configChangePending;
    }

    /** Drops the Bluetooth link from the instrument's side. */
    public void dropLink() {
        if (writer.isShutdown()) {
            return;
        }
        writer.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    toApp.close();
                } catch (IOException ignored) {
                }
            }
        });
    }

    private synchronized byte nextSequence() {
        return ownSequence++;
    }

    private void answer(Packet2 frame) {
        if (frame.getType() == Commands.Verb.REPLY || frame.getEntries().isEmpty()) {
            return;
        }
        Packet entry = frame.getEntries().iterator().next();
        Commands.MessageId id = entry.getType();
        received.add(id);
        if (silent) {
            return;
        }
        byte seq = frame.getSequence();
        try {
            switch (id) {
                case A4X_A5X_BT_INST_CFG:
                    if (frame.getType() == Commands.Verb.GET) {
                        reply(seq, id, info);
                    } else {
                        // the settings sent replace their fields; type, versions and serial stay
                        info = (InstrumentProto.InstrumentInfo) info.toBuilder().mergeFrom(entry.getData()).build();
                        result(seq, true);
                    }
                    return;
                case A4X_A5X_BT_SENSOR_CFG:
                    InstrumentProto.SensorConfig asked = InstrumentProto.SensorConfig.parseFrom(entry.getData());
                    int index = indexOf(asked.getAddress());
                    if (frame.getType() == Commands.Verb.GET) {
                        reply(seq, id, index < 0 ? asked : sensors.get(index));
                    } else {
                        if (index < 0) {
                            sensors.add(asked);
                        } else {
                            sensors.set(index, (InstrumentProto.SensorConfig) sensors.get(index).toBuilder().mergeFrom(entry.getData()).build());
                        }
                        result(seq, true);
                    }
                    return;
                case A4X_A5X_BT_DATE_TIME:
                    clock = InstrumentProto.DateTime.PARSER.parseFrom(entry.getData());
                    result(seq, true);
                    return;
                case A4X_A5X_BT_VALIDATE_PASSWORD:
                    result(seq, InstrumentProto.Value.parseFrom(entry.getData()).getValue() == password);
                    return;
                case A4X_A5X_BT_EVACUATE:
                    evacuating = InstrumentProto.EvacuationMode.PARSER.parseFrom(entry.getData()).getType()
                            == InstrumentProto.EvacuationMode.EvacuationType.EVAC_TYPE_EVACUATE;
                    // its status tells of the evacuation from then on
                    status = status.toBuilder().setEvacStatus(evacuating ? InstrumentProto.DeviceStatus.EvacStatus.IS_EVAC_STATUS_SET
                            : InstrumentProto.DeviceStatus.EvacStatus.IS_EVAC_STATUS_IDLE).build();
                    result(seq, true);
                    return;
                case A4X_A5X_BT_CFG_CHANGE_REQ:
                    configChangePending = true;
                    result(seq, true);
                    if (acceptConfigChanges) {
                        answerConfigChange(true);
                    }
                    return;
                case A4X_A5X_BT_ATMOSPHERIC_SAMPLING:
                    if (refuseSampling) {
                        result(seq, false);
                        return;
                    }
                    sampling = InstrumentProto.EnabledFlag.PARSER.parseFrom(entry.getData()).getEnabled();
                    result(seq, true);
                    if (sampling) {
                        sendStatus();
                    }
                    return;
                case A4X_A5X_BT_PURPOSEFUL_DISCONNECT:
                    result(seq, true);
                    dropLink();
                    return;
                default:
                    // ping, pairing indication and anything else: acknowledged
                    result(seq, true);
            }
        } catch (IOException badPayload) {
            result(seq, false);
        }
    }

    private int indexOf(int sensorId) {
        for (int i = 0; i < sensors.size(); i++) {
            if (sensors.get(i).getAddress() == sensorId) {
                return i;
            }
        }
        return -1;
    }

    private void reply(byte seq, Commands.MessageId id, GeneratedMessage message) {
        send(PacketFactory.create(seq, Commands.Verb.REPLY, new MessagePacket<>(id, message)));
    }

    private void result(byte seq, boolean success) {
        ResultProto.Result result = ResultProto.Result.newBuilder()
                .setOutcome(success ? ResultProto.Result.Outcome.SUCCESS : ResultProto.Result.Outcome.FAILURE)
                .build();
        send(PacketFactory.create(seq, Commands.Verb.REPLY, new MessagePacket<>(Commands.MessageId.SIMPLE_RESULT, result)));
    }

    private void send(final Packet2 frame) {
        if (writer.isShutdown()) {
            return; // the instrument is switched off
        }
        writer.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    toApp.write(frame.getData());
                    toApp.flush();
                } catch (IOException linkGone) {
                    // the app's side is closed
                }
            }
        });
    }
}
