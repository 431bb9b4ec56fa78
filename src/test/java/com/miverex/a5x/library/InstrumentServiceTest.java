/*
 * Starts A5xService against StandInInstrument through the shadowed device and checks that a ping
 * the instrument never answers is sent three times and then reported as failed. Before each test
 * it clears LocalBroadcastManager's singleton, registers one receiver that collects status,
 * command-result and thread-closed broadcasts in a list, and starts the service. The await helpers
 * poll that list while idling the main looper and take out each broadcast they use. Afterwards the
 * instrument answers again, the service is stopped and its thread close awaited, and only then is
 * the receiver removed and the instrument state reset.
 */
package com.miverex.a5x.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.instrument.ShadowInstrumentDevice;
import stubs.instrument.StandInInstrument;

/** The instrument service's request handling: a request the instrument never answers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowInstrumentDevice.class)
public class InstrumentServiceTest {
    private static final String ADDRESS = "00:11:22:33:44:55";
    /**
     * A copy-on-write list lets await remove an entry while iterating over it, since the iterator
     * works on a snapshot.
     */
    private final List<Intent> broadcasts = new CopyOnWriteArrayList<>();
    private Application app;
    private StandInInstrument instrument;
    /**
     * The same device goes into the start intent and the ping request, so the request names the
     * connected instrument.
     */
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
        for (String action : new String[] {"status", "command.results", "thread.closed"}) {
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
        // The test leaves the instrument silent, so it is made to answer again before the service
        // is stopped.
        instrument.silent = false;
        LocalBroadcastManager.getInstance(app).sendBroadcast(A5xService.createStopIntent());
        // The receiver stays registered until the close broadcast has been taken.
        await("thread.closed");
        LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver);
        StandInInstrument.reset();
    }

    /**
     * Polls up to 1000 rounds of 10 ms; each round idles the main looper, then removes and returns
     * the first collected broadcast with the full action name, so a later call never sees the same
     * broadcast again.
     */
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

    /** Waits, within a bound, for a status broadcast with this connection state. */
    private void awaitStatus(boolean connected) throws InterruptedException {
        // Takes up to 50 status broadcasts, dropping those with the other state; each await has
        // its own time bound.
        for (int i = 0; i < 50; i++) {
            A5xCurrentStatus status = await("status").getParcelableExtra("com.miverex.altair.extra.status");
            if (status.isConnected() == connected) {
                return;
            }
        }
        throw new AssertionError("no status with connected " + connected);
    }

    /** The result of the command with this message id, within a bound. */
    private boolean awaitCommand(int messageId) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Intent result = await("command.results");
            // Results of other commands are taken and dropped; a missing result extra reads as
            // false.
            if (result.getIntExtra("com.miverex.altair.extra.commandType", -1) == messageId) {
                return result.getBooleanExtra("com.miverex.altair.extra.result", false);
            }
        }
        throw new AssertionError("no result of command " + messageId);
    }

    @Test
    public void requestWithoutReplyIsTriedThreeTimesThenFails() throws Exception {
        // Waits for a connected status, so the ping goes to a connected instrument.
        awaitStatus(true);
        instrument.silent = true;
        Intent ping = new Intent("com.miverex.altair.request.ping").putExtra("com.miverex.altair.extra.device", device);
        LocalBroadcastManager.getInstance(app).sendBroadcast(ping);
        // awaitCommand returns only once the failure is reported, so the count below covers every
        // ping sent for this request.
        assertFalse(awaitCommand(306));
        int pings = 0;
        for (Commands.MessageId id : instrument.received) {
            if (id == Commands.MessageId.A4X_A5X_BT_PING) {
                pings++;
            }
        }
        // Three pings in all: the request was sent three times before it failed.
        assertEquals(3, pings);
    }
}
