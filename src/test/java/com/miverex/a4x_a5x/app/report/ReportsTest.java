/*
 * Checks that PdfReportWriter's events section continues onto further pages. connect starts
 * A5xService against the shadowed instrument to obtain a real instrument configuration. The test
 * writes sixty events to a PDF in the app's files directory and reads its last page back with
 * PDFBox. A local receiver set up in connect keeps the latest status broadcast and notes when the
 * service thread closes; stop sends the stop intent and waits for that close before resetting
 * StandInInstrument.
 */
package com.miverex.a4x_a5x.app.report;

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
import com.miverex.a5x.library.A5xCurrentStatus;
import com.miverex.a5x.library.A5xService;
import com.miverex.interop.networking.devicehandling.BtDevice;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;

import stubs.instrument.ShadowInstrumentDevice;
import stubs.instrument.StandInInstrument;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowInstrumentDevice.class)
public class ReportsTest {
    private static final String ADDRESS = "00:11:22:33:44:66";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by the receiver with each status broadcast; null until the first one arrives.
     */
    private volatile A5xCurrentStatus status;
    /**
     * Set once the service thread reports it has closed; stop polls it.
     */
    private volatile boolean closed;

    private A5xCurrentStatus connect(InstrumentProto.InstrumentInfo info) throws InterruptedException {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        IntentFilter filter = new IntentFilter("com.miverex.altair.status");
        filter.addAction("com.miverex.altair.thread.closed");
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The two actions are told apart by their endings: only the thread-closed action
                // ends in "closed".
                if (intent.getAction().endsWith("closed")) {
                    closed = true;
                } else {
                    status = intent.getParcelableExtra("com.miverex.altair.extra.status");
                }
            }
        }, filter);
        // One CO sensor at address 1, with one reading added below.
        StandInInstrument instrument = new StandInInstrument(ADDRESS, "A5X", info,
                InstrumentProto.SensorConfig.newBuilder().setAddress(1)
                        .setGasType(InstrumentProto.SensorConfig.GasType.SC_GASTYPE_CO).build());
        instrument.readings.add(InstrumentProto.LifeHealth.newBuilder().setMinValue(1).setMaxValue(35).build());
        Robolectric.buildService(A5xService.class, A5xService.createStartIntent(app,
                new BtDevice(ADDRESS, "A5X"), null, null)).create().startCommand(0, 1);
        // Up to 1000 rounds with a 10 ms sleep each; every round first runs the main looper's
        // pending work, so broadcasts reach the receiver.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Once connected, the instrument is made to send a status on rounds 0, 50, 100 and so
            // on, keeping statuses arriving until the configuration comes.
            if (status != null && status.isConnected() && i % 50 == 0) {
                instrument.sendStatus();
            }
            // Returns only when a status carries both the configuration and the instrument status,
            // not at the first connected status.
            if (status != null && status.getInstrumentConfig() != null && status.getInstrumentStatus() != null) {
                return status;
            }
            Thread.sleep(10);
        }
        // Reached after all 1000 rounds pass without such a status.
        throw new AssertionError("no configuration from the instrument");
    }

    @After
    public void stop() throws InterruptedException {
        LocalBroadcastManager.getInstance(app).sendBroadcast(A5xService.createStopIntent());
        // Waits up to 1000 rounds for the close; unlike connect, it does not fail if the thread
        // never closes.
        for (int i = 0; i < 1000 && !closed; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Clears StandInInstrument's shared state before the next test.
        StandInInstrument.reset();
    }

    /**
     * A raised alarm with this title, all events on the same fixed day and hour and differing only
     * in the minute.
     */
    private static AlarmDetail event(final String title, final int minute) {
        return new AlarmDetail() {
            @Override
            public AlarmState getState() {
                return AlarmState.RAISE;
            }

            @Override
            public Calendar getTimestamp() {
                return new GregorianCalendar(2026, 0, 2, 3, minute);
            }

            @Override
            public CharSequence getTitle() {
                return title;
            }
        };
    }

    @Test
    public void eventsThatDoNotFitOnePageContinueOnTheNext() throws Exception {
        // i % 60 equals i for these sixty events, so the minutes run from 0 to 59 and no two
        // events share a time.
        AlarmDetail[] events = new AlarmDetail[60];
        for (int i = 0; i < events.length; i++) {
            events[i] = event("Event " + i, i % 60);
        }
        File file = new File(app.getFilesDir(), "events.pdf");
        // The configuration comes from a live connection to an instrument with unit "Ann", so
        // connect runs before anything is drawn.
        new PdfReportWriter(app, file).drawEventsSection(events, null, null, null,
                connect(InstrumentProto.InstrumentInfo.newBuilder().setUnit("Ann").build()).getInstrumentConfig());
        try (PDDocument document = PDDocument.load(file)) {
            assertTrue(document.getNumberOfPages() > 1);
            PDFTextStripper stripper = new PDFTextStripper();
            // With a start page and no end page set, the stripper reads from the last page to the
            // end, which is that page only.
            stripper.setStartPage(document.getNumberOfPages());
            String lastPage = stripper.getText(document);
            // The last event must sit on the last page and the first must not, so the list carried
            // on past the first page rather than starting over.
            assertTrue(lastPage, lastPage.contains("Event 59"));
            assertFalse(lastPage, lastPage.contains("Event 0\n"));
        }
    }
}
