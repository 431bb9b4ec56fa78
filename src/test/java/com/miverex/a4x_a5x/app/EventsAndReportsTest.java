/*
 * Runs the app under Robolectric, with ShadowInstrumentDevice in place of the device layer, and
 * checks what the drawer's events and calibration certificate screens show and write. Each test
 * drives MainActivity through AppDriver: start, connect one or two instruments, open a drawer
 * entry, then tap buttons. Written PDFs are read back from AppStorage's folders with PDFBox and
 * searched for the instrument number and event or gas names. The @After method stops the driver
 * whether the test passed or not.
 */
package com.miverex.a4x_a5x.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import com.miverex.a4x_a5x.app.views.FloatingMenu;

import app.instrument.InstrumentProto;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubs.instrument.ShadowInstrumentDevice;
import stubs.instrument.StandInInstrument;

/** The events list, the events report and the calibration certificate, from MainActivity's drawer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowInstrumentDevice.class)
public class EventsAndReportsTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own driver and instrument.
     */
    private final AppDriver driver = new AppDriver();
    private final StandInInstrument instrument = AppDriver.instrument("00:11:22:33:44:55", "Ann");

    @After
    public void stop() throws Exception {
        driver.stop();
    }

    /**
     * Shared setup for the events tests: connect, send one man-down event with the on/yes action,
     * then idle so the app has handled it before anything is checked.
     */
    private void connectWithAnEvent() throws Exception {
        driver.start();
        driver.connect(instrument);
        instrument.sendInstrumentEvent(InstrumentProto.EventConfig.newBuilder()
                .setEventType(InstrumentProto.EventConfig.EventType.IE_TYPE_MANDOWN)
                .setAction(InstrumentProto.EventConfig.EventAction.IE_ACTION_ON_OR_YES).build());
        driver.idle(1000);
    }

    /**
     * Expects exactly one file in the folder and fails with the folder's name if it is missing
     * (listFiles gives null) or holds none or several; the document is closed by
     * try-with-resources after its text is stripped.
     */
    private static String pdfText(File dir) throws Exception {
        File[] files = dir.listFiles();
        assertTrue("no report in " + dir, files != null && files.length == 1);
        try (PDDocument document = PDDocument.load(files[0])) {
            return new PDFTextStripper().getText(document);
        }
    }

    @Test
    public void theInstrumentsEventsAreListed() throws Exception {
        connectWithAnEvent();
        // the drawer's events entry counts the events not yet seen: the connection, each of the two
        // sensors coming into communication, and the man-down
        android.support.v7.widget.RecyclerView drawer = driver.activity.findViewById(R.id.RecyclerView);
        drawer.scrollToPosition(6); // the header, then live readings ... calibration certificate, events
        driver.idle(300);
        // The row is looked up only after the scroll and idle, since the list binds the events row
        // only once it has been scrolled into view.
        android.view.View row = AppDriver.drawerRow(drawer, driver.activity.getString(R.string.events_menu_title));
        assertEquals("4", ((android.widget.TextView) row.findViewById(R.id.item_counter)).getText().toString());
        driver.open(R.string.events_menu_title);
        driver.waitFor("the man-down event", () -> driver.shows("Man down"));
    }

    @Test
    public void theEventsReportIsWrittenAsPdf() throws Exception {
        connectWithAnEvent();
        driver.open(R.string.events_menu_title);
        // the export menu takes taps on its dimmed background from the moment it opens, and lets
        // them through to the list from the moment it closes
        FloatingMenu menu = driver.activity.findViewById(R.id.button_export);
        // Only the menu's button without an id is clicked, which opens the menu; the other buttons
        // keep their ids.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (menu.getChildAt(i) instanceof FloatingActionButton && menu.getChildAt(i).getId() == View.NO_ID) {
                menu.getChildAt(i).performClick();
            }
        }
        assertTrue(menu.isOpened() && menu.isClickable());
        // Waits between opening and closing so the close does not overlap the opening.
        driver.idle(600);
        // A click on the menu view itself, its dimmed background, closes it again.
        menu.performClick();
        assertFalse(menu.isOpened() || menu.isClickable());
        driver.idle(600);
        // The permission is granted before the save, which writes to external storage.
        shadowOf(driver.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        driver.click(R.id.button_save);
        // The saved report must be the only file in the events folder, since pdfText rejects any
        // other count.
        String text = pdfText(AppStorage.getEventsDir(driver.activity));
        assertTrue(text, text.contains("00001234") && text.contains("Man down"));

        // shared: the mail app gets the report through the app's file provider
        driver.click(R.id.button_send);
        // The send button must have started an activity whose intent carries the report as its
        // stream extra.
        Intent send = shadowOf(driver.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri report = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.miverex.a4x_a5x.app.fileprovider", report.getScheme() + "://" + report.getAuthority());
        // the report the send wrote, which may be a second later than the saved one
        assertTrue(new java.io.File(AppStorage.getEventsDir(driver.activity), report.getLastPathSegment()).isFile());
    }

    @Test
    public void theCertificateOfSeveralInstrumentsIsMerged() throws Exception {
        StandInInstrument bob = AppDriver.instrument("00:11:22:33:44:66", "Bob");
        // With the interval count set to 5678 the merged certificate can be checked for 00005678
        // next to the first instrument's 00001234.
        bob.info = bob.info.toBuilder().setIntervalCount(5678).build();
        driver.start();
        driver.connect(instrument);
        driver.pick(bob);
        driver.waitFor("the second instrument added", () -> driver.activity.findViewById(R.id.button_done) != null);
        driver.click(R.id.button_done);
        // both rows show their instrument's state once its configuration has been read
        driver.waitFor("both instruments read", () -> java.util.Collections.frequency(driver.texts(), "Calibration due") == 2);
        driver.open(R.string.navigation_calibration_certificate);
        shadowOf(driver.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Save all must produce one file holding both instruments, because pdfText fails if the
        // folder holds two.
        driver.click(R.id.button_save_all);
        String text = pdfText(AppStorage.getCalCertsDir(driver.activity));
        assertTrue(text, text.contains("00001234") && text.contains("00005678"));
    }

    @Test
    public void theCalibrationCertificateIsWrittenAsPdf() throws Exception {
        driver.start();
        driver.connect(instrument);
        driver.open(R.string.navigation_calibration_certificate);
        shadowOf(driver.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        driver.click(R.id.button_save);
        String text = pdfText(AppStorage.getCalCertsDir(driver.activity));
        // The first save succeeds and names the instrument and both gases.
        assertTrue(text, text.contains("00001234") && text.contains("CO") && text.contains("O2"));

        // a file where the certificates' folder was: the save is reported as failed
        File folder = AppStorage.getCalCertsDir(driver.activity);
        // The folder is emptied first because File.delete cannot remove a directory that still
        // holds files.
        for (File report : folder.listFiles()) {
            assertTrue(report.delete());
        }
        // An ordinary file takes the folder's name, so the next save cannot write under it.
        assertTrue(folder.delete() && folder.createNewFile());
        driver.click(R.id.button_save);
        // The toast joins the error title and its description with a colon and a space.
        assertEquals(driver.activity.getString(R.string.pdf_error) + ": " + driver.activity.getString(R.string.pdf_error_desc),
                ShadowToast.getTextOfLatestToast());
    }
}
