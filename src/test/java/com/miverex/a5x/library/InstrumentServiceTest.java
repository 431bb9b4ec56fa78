package com.miverex.a5x.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import app.instrument.InstrumentProto;
import app.protocol.Commands;
import com.miverex.interop.networking.devicehandling.BtDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.instrument.ShadowInstrumentDevice;
import stubs.instrument.StandInInstrument;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowInstrumentDevice.class)
public class InstrumentServiceTest {
    private static final String ADDRESS = "00:11:22:33:44:55";
    private final List<Intent> broadcasts = new CopyOnWriteArrayList<>();
    private Application app;
    private StandInInstrument instrument;
    private final BtDevice device = new BtDevice(ADDRESS, "A5X");

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            broadcasts.add(intent);
        }
    };

    @Before
    public void startService() throws Exception {
        // a new process: none of the earlier tests' receivers
        java.lang.reflect.Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        IntentFilter filter = new IntentFilter();
        for (String action : new String[] {"status", "configGet.results", "configSet.results", "command.results",
                "instrumentEvent", "sensorEvent", "sampling.started", "sampling.results", "thread.closed"}) {
            filter.addAction("com.miverex.altair." + action);
        }
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, filter);
        instrument = new StandInInstrument(ADDRESS, "A5X",
                InstrumentProto.InstrumentInfo.newBuilder().setUnit("Ann").setSampleCount(1).build(),
                InstrumentProto.SensorConfig.newBuilder().setAddress(1)
                        .setGasType(InstrumentProto.SensorConfig.GasType.SC_GASTYPE_CO).build());
        instrument.readings.add(InstrumentProto.LifeHealth.newBuilder().setMinValue(1).setMaxValue(35).build());
        Robolectric.buildService(A5xService.class,
                A5xService.createStartIntent(app, device, null, null)).create().startCommand(0, 1);
    }

    @After
    public void stopServiceAndInstrument() throws InterruptedException {
        instrument.silent = false;
        LocalBroadcastManager.getInstance(app).sendBroadcast(A5xService.createStopIntent());
        if (!closed) {
            await("thread.closed");
        }
        LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver);
        StandInInstrument.reset();
    }

    private boolean closed;

    private Intent await(String action) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent intent : broadcasts) {
                if (intent.getAction().equals("com.miverex.altair." + action)) {
                    broadcasts.remove(intent);
                    return intent;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no broadcast " + action + " in " + broadcasts);
    }

    private A5xCurrentStatus awaitStatus(boolean connected) throws InterruptedException {
        while (true) {
            A5xCurrentStatus status = await("status").getParcelableExtra("com.miverex.altair.extra.status");
            if (status.isConnected() == connected) {
                return status;
            }
        }
    }

    @Test
    public void connectsAndBroadcastsLiveStatusAndTheConfiguration() throws Exception {
        awaitStatus(true);
        instrument.sendStatus();
        Intent config = await("configGet.results");
        assertTrue(config.getBooleanExtra("com.miverex.altair.extra.result", false));
        A5xCurrentStatus status;
        do {
            status = awaitStatus(true);
        } while (status.getInstrumentConfig() == null || status.getInstrumentStatus() == null);
        assertEquals("Ann", status.getInstrumentConfig().getName());
        assertEquals(1, status.getInstrumentStatus().getSensorStatuses().length);
        // the phone sets the instrument's clock once it has the configuration
        assertTrue(awaitCommand(313));
        assertEquals(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR), instrument.clock.getYear());
    }

    private void request(String action, Intent extras) {
        Intent intent = new Intent("com.miverex.altair." + action);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra("com.miverex.altair.extra.device", device);
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
    }

    private boolean awaitCommand(int messageId) throws InterruptedException {
        while (true) {
            Intent result = await("command.results");
            if (result.getIntExtra("com.miverex.altair.extra.commandType", -1) == messageId) {
                return result.getBooleanExtra("com.miverex.altair.extra.result", false);
            }
        }
    }

    private void awaitConfigured() throws InterruptedException {
        awaitStatus(true);
        instrument.sendStatus();
        assertTrue(await("configGet.results").getBooleanExtra("com.miverex.altair.extra.result", false));
    }

    @Test
    public void configSetIsConfirmedOnTheInstrumentAndThenHeldThere() throws Exception {
        awaitConfigured();
        instrument.acceptConfigChanges = false;
        A5xInstrumentConfig config = new A5xInstrumentConfig(
                InstrumentProto.InstrumentInfo.newBuilder().setUnit("Bob").build(),
                InstrumentProto.SensorConfig.newBuilder().setAddress(1).setAlarmLevel2(50).build());
        request("request.configSet", new Intent().putExtra("com.miverex.altair.extra.config", config));
        while (!instrument.isConfigChangePending()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        instrument.answerConfigChange(true);
        assertTrue(await("configSet.results").getBooleanExtra("com.miverex.altair.configSet.confirmed", false));
        assertTrue(await("configSet.results").getBooleanExtra("com.miverex.altair.extra.result", false));
        assertEquals("Bob", instrument.info.getUnit());
        assertEquals(50, instrument.sensors.get(0).getAlarmLevel2());
    }

    @Test
    public void declinedConfigChangeFailsTheConfigSet() throws Exception {
        awaitConfigured();
        instrument.acceptConfigChanges = false;
        request("request.configSet", new Intent().putExtra("com.miverex.altair.extra.config",
                new A5xInstrumentConfig(InstrumentProto.InstrumentInfo.newBuilder().setUnit("Bob").build())));
        while (!instrument.isConfigChangePending()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        instrument.answerConfigChange(false);
        assertFalse(await("configSet.results").getBooleanExtra("com.miverex.altair.extra.result", true));
        assertEquals("Ann", instrument.info.getUnit());
    }

    @Test
    public void passwordRightAndWrong() throws Exception {
        awaitStatus(true);
        instrument.password = 1234;
        request("request.passwordCheck", new Intent().putExtra("com.miverex.altair.extra.password", 1234));
        assertTrue(awaitCommand(314));
        request("request.passwordCheck", new Intent().putExtra("com.miverex.altair.extra.password", 4321));
        assertFalse(awaitCommand(314));
    }

    @Test
    public void evacuationOnAndOff() throws Exception {
        awaitStatus(true);
        request("request.evacuate", new Intent().putExtra("com.miverex.altair.extra.enabled", true));
        assertTrue(awaitCommand(308));
        assertTrue(instrument.evacuating);
        request("request.evacuate", new Intent().putExtra("com.miverex.altair.extra.enabled", false));
        assertTrue(awaitCommand(308));
        assertFalse(instrument.evacuating);
    }

    @Test
    public void samplingRunBroadcastsItsResults() throws Exception {
        awaitConfigured();
        request("sampling.request.sampling", new Intent().putExtra("com.miverex.altair.sampling.duration", 1));
        await("sampling.started");
        // the session's one-second timer runs on Robolectric's clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent results = await("sampling.results");
        assertTrue(results.getBooleanExtra("com.miverex.altair.extra.result", false));
        assertFalse(instrument.sampling);
    }

    @Test
    public void instrumentAndSensorEventsAreBroadcastAndAcknowledged() throws Exception {
        awaitConfigured();
        instrument.sendInstrumentEvent(InstrumentProto.EventConfig.newBuilder()
                .setEventType(InstrumentProto.EventConfig.EventType.IE_TYPE_MANDOWN)
                .setAction(InstrumentProto.EventConfig.EventAction.IE_ACTION_ON_OR_YES).build());
        A5xInstrumentEvent event = await("instrumentEvent").getParcelableExtra("com.miverex.altair.extra.instEvent");
        assertEquals(InstrumentProto.EventConfig.EventType.IE_TYPE_MANDOWN, event.getKind());
        instrument.sendSensorEvent(InstrumentProto.AlarmSetting.newBuilder()
                .setType(InstrumentProto.AlarmSetting.AlarmType.SE_TYPE_EXPOSURE_ALARM)
                .setAction(InstrumentProto.AlarmSetting.Action.SE_ACTION_ON_OR_YES).setStatus(1).build());
        await("sensorEvent");
    }

    @Test
    public void disconnectSaysGoodbyeAndClosesTheThread() throws Exception {
        awaitStatus(true);
        LocalBroadcastManager.getInstance(app).sendBroadcast(A5xService.createDisconnectIntent(device));
        await("thread.closed");
        closed = true;
        assertTrue(instrument.received.contains(Commands.MessageId.A4X_A5X_BT_PURPOSEFUL_DISCONNECT));
    }

    @Test
    public void requestWithoutReplyIsTriedThreeTimesThenFails() throws Exception {
        awaitStatus(true);
        instrument.silent = true;
        request("request.ping", null);
        assertFalse(awaitCommand(306));
        int pings = 0;
        for (Commands.MessageId id : instrument.received) {
            if (id == Commands.MessageId.A4X_A5X_BT_PING) {
                pings++;
            }
        }
        assertEquals(3, pings);
    }

    @Test
    public void droppedLinkIsReconnected() throws Exception {
        awaitStatus(true);
        instrument.dropLink();
        for (int i = 0; i < 1000 && instrument.connections < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(2, instrument.connections);
        awaitStatus(true);
    }

    @Test
    public void pingPairingIndicationAndRename() throws Exception {
        awaitStatus(true);
        request("request.ping", null);
        assertTrue(awaitCommand(306));
        request("request.pairingIndication", null);
        assertTrue(awaitCommand(307));
        request("instrument_list", new Intent().putExtra("com.miverex.altair.extra.string", "Tank 3"));
        A5xCurrentStatus status;
        do {
            status = awaitStatus(true);
        } while (!"Tank 3".equals(status.getDisplayName()));
    }
}
