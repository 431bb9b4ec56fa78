package com.miverex.a4x_a5x.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.instrument.InstrumentProto;
import com.miverex.a5x.library.A5xService;
import com.miverex.a5x.library.activities.PairingActivity;
import com.miverex.interop.networking.devicehandling.BtDevice;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.instrument.StandInInstrument;

/**
 * Drives the app as a user and the host would: starts MainActivity from the manifest, runs the
 * services it starts, picks a stand-in instrument in the Bluetooth search, and reads the screen.
 */
public class AppDriver {
    public final Application app = RuntimeEnvironment.getApplication();
    public ActivityController<MainActivity> controller;
    public boolean bluetoothOn = true;
    public MainActivity activity;
    private int startId;
    /** The connected instruments, which send their status every half second as real ones do. */
    public final List<StandInInstrument> instruments = new ArrayList<>();
    private long lastStatus;

    /** An instrument with a CO and an O2 sensor, each with a live reading. */
    public static StandInInstrument instrument(String address, String name) {
        StandInInstrument instrument = new StandInInstrument(address, name,
                InstrumentProto.InstrumentInfo.newBuilder().setUnit(name).setIntervalCount(1234).setSampleCount(3)
                        // link loss 30 s, no-gas readings every 300 s, 60, 1, discoverable 120 s,
                        // calibration every 30 days, bump every day
                        .setChannelCount(30).setFrameCount(300).setBufferSize(60).setBitDepth(1).setRetryCount(120)
                        .setEnabled(true).setPriority(30).setMuted(true).setGain(1)
                        .setInstrumentType(InstrumentProto.InstrumentInfo.InstrumentType.IC_INSTRUMENT_TYPE_A5X).build(),
                sensor(1, InstrumentProto.SensorConfig.GasType.SC_GASTYPE_CO, "CO", "PPM", "S-CO-1"),
                sensor(2, InstrumentProto.SensorConfig.GasType.SC_GASTYPE_O2, "O2", "%VOL", "S-O2-2"));
        // minValue matches a sensor's address and maxValue is its reading. CloudTest expects CO 35
        // and O2 209 from these two entries.
        instrument.readings.add(InstrumentProto.LifeHealth.newBuilder().setMinValue(1).setMaxValue(35).build());
        instrument.readings.add(InstrumentProto.LifeHealth.newBuilder().setMinValue(2).setMaxValue(209).build());
        return instrument;
    }

    /** Adds a third sensor, H2S reading 4 PPM. */
    public static StandInInstrument withH2S(StandInInstrument instrument) {
        // The sample count goes from 3 to 7 together with the added sensor.
        instrument.info = instrument.info.toBuilder().setSampleCount(7).build();
        instrument.sensors.add(sensor(3, InstrumentProto.SensorConfig.GasType.SC_GASTYPE_H2S, "H2S", "PPM", "S-H2S-3"));
        instrument.readings.add(InstrumentProto.LifeHealth.newBuilder().setMinValue(3).setMaxValue(4).build());
        return instrument;
    }

    /** The date this many days ago as the instrument packs it (year, month and day in the upper 16 bits). */
    public static int packedDate(int daysAgo) {
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DAY_OF_YEAR, -daysAgo);
        // Layout of the upper half: bits 16 to 22 hold the year minus 1995, 23 to 26 the month 1
        // to 12, 27 to 31 the day. A day of 16 or more sets bit 31, so the int is negative.
        return ((day.get(java.util.Calendar.YEAR) - 1995) | (day.get(java.util.Calendar.MONTH) + 1) << 7
                | day.get(java.util.Calendar.DAY_OF_MONTH) << 11) << 16;
    }

    static InstrumentProto.SensorConfig sensor(int address, InstrumentProto.SensorConfig.GasType type, String name,
                                               String units, String serial) {
        try {
            // the builder has no setters for the text fields: serial 2, name 3, units text 7
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            com.google.protobuf.CodedOutputStream out = com.google.protobuf.CodedOutputStream.newInstance(bytes);
            out.writeString(2, serial);
            out.writeString(3, name);
            out.writeString(7, units);
            out.flush();
            // Protobuf parses concatenated messages as one merged message. The raw text fields and
            // the builder's fields therefore end up in a single SensorConfig, and the builder sets
            // none of fields 2, 3 or 7, so nothing is overwritten.
            bytes.write(InstrumentProto.SensorConfig.newBuilder().setAddress(address).setGasType(type)
                    .setResolution(InstrumentProto.SensorConfig.Resolution.SC_RESOLUTION_1).build().toByteArray());
            return InstrumentProto.SensorConfig.parseFrom(bytes.toByteArray());
        } catch (java.io.IOException e) {
            // Everything is written to and read from memory, so an IOException here just fails the
            // test.
            throw new AssertionError(e);
        }
    }

    private final java.util.concurrent.atomic.AtomicInteger threadsClosed = new java.util.concurrent.atomic.AtomicInteger();
    private int threadsStarted;

    public void start() throws Exception {
        launch();
        // 2000 ms of looper time in 200 ticks, each also running newly started services and
        // instrument status.
        idle(2000);
    }

    private static java.lang.reflect.Field field(Class<?> type, String name) throws Exception {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static void reset(Class<?> type, String name, Object value) throws Exception {
        field(type, name).set(null, value);
    }

    /** Creates MainActivity, with its splash still up. */
    public void launch() throws Exception {
        // A new process starts without the last test's singletons: the support library's broadcast
        // manager and file provider roots, and the app's stores, monitors and cloud clock.
        reset(LocalBroadcastManager.class, "mInstance", null);
        ((java.util.Map<?, ?>) field(android.support.v4.content.FileProvider.class, "sCache").get(null)).clear();
        ((java.util.Map<?, ?>) field(com.miverex.a4x_a5x.app.data.ConfigDatabase.class, "attached").get(null)).clear();
        ((java.util.Map<?, ?>) field(com.miverex.a4x_a5x.app.monitors.DeviceEventReceiver.class, "deviceStates").get(null)).clear();
        reset(com.miverex.a4x_a5x.app.monitors.SamplingManager.class, "instance", null);
        reset(com.miverex.a4x_a5x.app.monitors.ConnectionStatusMonitor.class, "instance", null);
        reset(com.miverex.a4x_a5x.app.monitors.LocationMonitor.class, "instance", null);
        reset(com.miverex.a4x_a5x.app.logging.RegistrationChecker.class, "volleyQueue", null);
        // These are process-wide statics too. They are set back by hand so retries and the clock
        // start as in a new process.
        com.miverex.a4x_a5x.app.logging.RegistrationChecker.retryCount = 0;
        Object clock = com.miverex.a4x_a5x.app.telemetry.ClockOverride.getInstance();
        field(clock.getClass(), "synced").set(clock, false);
        field(clock.getClass(), "offsetMs").set(clock, -1L);
        field(clock.getClass(), "lastPongElapsed").set(clock, -1L);
        // The receiver is registered after mInstance was cleared, so it lands on the fresh
        // broadcast manager the app will use. It counts every closed device thread for stop().
        LocalBroadcastManager.getInstance(app).registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, Intent intent) {
                threadsClosed.incrementAndGet();
            }
        }, new android.content.IntentFilter("com.miverex.altair.thread.closed"));
        // the phone's Bluetooth is on unless a test turned it off
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(bluetoothOn);
        // the system delivers the app's alarms when they are due
        org.robolectric.shadows.ShadowAlarmManager.setAutoSchedule(true);
        // The permissions are granted before setup(), so they already hold when MainActivity is
        // first created and resumed.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** The Bluetooth search's answer: the user chose this instrument. */
    public void pick(StandInInstrument instrument) throws Exception {
        // The instrument is added before the result, so tick() starts sending its status as soon
        // as it has a connection.
        instruments.add(instrument);
        Intent result = new Intent().putExtra("com.miverex.device.EXTRA_DEVICE", new BtDevice(instrument.address, instrument.name));
        // 4224 is passed as the request code of the Bluetooth search. The services this result
        // starts are run right away.
        shadowOf(activity).callOnActivityResult(4224, PairingActivity.RESULT_PAIRED, result);
        runStartedServices();
    }

    /** Connects the instrument and waits for its live readings. */
    public void connect(StandInInstrument instrument) throws Exception {
        pick(instrument);
        waitFor("live readings", () -> current() instanceof LiveReadingsFragment
                && child(current()) instanceof DeviceOverviewFragment);
    }

    private org.robolectric.android.controller.ServiceController<A5xService> service;

    /** The host runs each service the app starts: one instance, created again after it stopped itself. */
    public void runStartedServices() throws Exception {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(A5xService.class.getName())) {
                // One instance is kept across commands. A new one is built only when there is none
                // yet or the last one stopped itself.
                if (service == null || shadowOf(service.get()).isStoppedBySelf()) {
                    service = Robolectric.buildService(A5xService.class, intent).create();
                }
                // Counting device threads before and after each command tells stop() how many
                // closed broadcasts to expect.
                int before = deviceThreads();
                // Each command gets a higher startId, as the system gives.
                service.withIntent(intent).startCommand(0, ++startId);
                threadsStarted += deviceThreads() - before;
            }
        }
    }

    private int deviceThreads() throws Exception {
        java.lang.reflect.Field runner = A5xService.class.getDeclaredField("sensorManager");
        runner.setAccessible(true);
        java.lang.reflect.Field devices = runner.getType().getDeclaredField("devices");
        devices.setAccessible(true);
        // This reads the private list sensorManager.devices of the current service. It needs
        // service to be set, which runStartedServices ensures before calling.
        return ((List<?>) devices.get(runner.get(service.get()))).size();
    }

    /** Stops the instruments' service and waits until every device thread has closed. */
    public void stop() throws Exception {
        if (service != null && !shadowOf(service.get()).isStoppedBySelf()) {
            LocalBroadcastManager.getInstance(app).sendBroadcast(A5xService.createStopIntent());
            // Waiting for threadsClosed to reach threadsStarted keeps the next test from starting
            // while device threads from this one still run.
            waitFor("the service to stop and its device threads to close", () -> threadsClosed.get() >= threadsStarted
                    && shadowOf(service.get()).isStoppedBySelf());
        }
        if (controller != null) {
            // the screen closes too, so its process-wide flags (such as a locked drawer) are let go
            controller.close();
        }
        // The instrument list and StandInInstrument's shared state are cleared, so the next test
        // starts with no instruments.
        instruments.clear();
        StandInInstrument.reset();
    }

    public void idle(long millis) throws Exception {
        // waited counts looper time: each step advances the looper 10 ms but sleeps only 5 ms of
        // real time, so background threads get to run.
        for (long waited = 0; waited < millis; waited += 10) {
            tick();
            Thread.sleep(5);
        }
    }

    private void tick() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
        runStartedServices();
        // Status goes out every 500 ms of real time, not looper time. Instruments with no
        // connection, or marked silent, send nothing.
        if (System.currentTimeMillis() - lastStatus > 500) {
            lastStatus = System.currentTimeMillis();
            for (StandInInstrument instrument : instruments) {
                if (instrument.connections > 0 && !instrument.silent) {
                    instrument.sendStatus();
                }
            }
        }
    }

    public void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // At most 1500 tries: 15 s of looper time and at least 7.5 s of real time. On timeout the
        // screen texts go into the message.
        for (int i = 0; i < 1500; i++) {
            tick();
            if (condition.call()) {
                return;
            }
            Thread.sleep(5);
        }
        throw new AssertionError("timed out waiting for " + what + "; screen: " + texts());
    }

    private long lastDrawerTap;

    /** Opens the drawer and taps its row with this title, as the user does. */
    public void open(int title) throws Exception {
        // the drawer takes one tap in 530 ms
        Thread.sleep(Math.max(0, lastDrawerTap + 600 - System.currentTimeMillis()));
        ((android.support.v4.widget.DrawerLayout) activity.findViewById(R.id.DrawerLayout))
                .openDrawer(android.support.v4.view.GravityCompat.START);
        idle(300);
        android.support.v7.widget.RecyclerView drawer = activity.findViewById(R.id.RecyclerView);
        // Only rows on screen are children of the RecyclerView, so the drawer is scrolled one
        // position at a time before each search.
        for (int position = 0; position < drawer.getAdapter().getItemCount(); position++) {
            drawer.scrollToPosition(position);
            idle(30);
            View row = drawerRow(drawer, activity.getString(title));
            if (row != null) {
                // A disabled row fails the test here, rather than the click silently doing
                // nothing.
                assertTrue("the drawer row " + activity.getString(title) + " is disabled", row.isEnabled());
                row.performClick();
                lastDrawerTap = System.currentTimeMillis();
                idle(600);
                return;
            }
        }
        throw new AssertionError("no drawer row " + activity.getString(title));
    }

    /** The shown drawer row with this title. */
    public static View drawerRow(ViewGroup drawer, String title) {
        for (int i = 0; i < drawer.getChildCount(); i++) {
            // Children without a rowText view, such as headers, are skipped.
            TextView text = drawer.getChildAt(i).findViewById(R.id.rowText);
            if (text != null && text.getText().toString().equals(title)) {
                return drawer.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the shown view with this id. */
    public void click(int id) throws Exception {
        View view = activity.findViewById(id);
        assertTrue("no view " + activity.getResources().getResourceEntryName(id) + " on " + texts(), view != null);
        view.performClick();
        idle(300);
    }

    public Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    public static Fragment child(Fragment fragment) {
        if (fragment == null || !fragment.isAdded()) {
            return null;
        }
        return fragment.getChildFragmentManager().findFragmentById(R.id.container);
    }

    /** Types the instrument's password on the shown keypad and sends it. */
    public void enterPassword(int... digits) throws Exception {
        // Each digit must be 0 to 9. Any other value throws ArrayIndexOutOfBoundsException.
        int[] keys = {R.id.button_0, R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4, R.id.button_5,
                R.id.button_6, R.id.button_7, R.id.button_8, R.id.button_9};
        for (int digit : digits) {
            click(keys[digit]);
        }
        click(R.id.button_go);
    }

    /** The titles of the notifications shown, each followed by ';'. */
    public String notificationTitles() {
        return notifications(android.app.Notification.EXTRA_TITLE);
    }

    /** The texts (or big texts) of the notifications shown, each followed by ';'. */
    public String notificationTexts() {
        return notifications(android.app.Notification.EXTRA_TEXT) + notifications(android.app.Notification.EXTRA_BIG_TEXT);
    }

    /** The notifications shown. */
    public List<android.app.Notification> notifications() {
        android.app.NotificationManager manager = (android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    private String notifications(String extra) {
        StringBuilder texts = new StringBuilder();
        for (android.app.Notification notification : notifications()) {
            // A notification without this extra adds "null;", since StringBuilder appends null as
            // that text.
            texts.append(notification.extras.getCharSequence(extra)).append(';');
        }
        return texts.toString();
    }

    /** The texts of every shown view, in screen order. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // GONE and INVISIBLE views are skipped together with all their children. Empty texts are
        // left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public boolean shows(String text) {
        for (String shown : texts()) {
            // Matching is by substring, so "CO" also matches "CO2" or a longer label.
            if (shown.contains(text)) {
                return true;
            }
        }
        return false;
    }

    public void assertShows(String text) {
        assertTrue("screen lacks " + text + ": " + texts(), shows(text));
    }
}
