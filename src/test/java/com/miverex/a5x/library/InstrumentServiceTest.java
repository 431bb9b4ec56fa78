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
    public void startService() {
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
    public void stopInstrument() {
        StandInInstrument.reset();
    }

    private Intent await(String action) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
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
    }
}
