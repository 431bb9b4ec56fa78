/*
 * Robolectric tests of atmospheric sampling: smart and custom setup, a timed run ending in results
 * and a completion notification, cancelling, a refused start, location validation, and saving the
 * summary as a PDF. openSetup connects the instrument and opens the sampling screen, and
 * runSmartSample returns only once the instrument, the timer fragment and SamplingManager all
 * report sampling. The screens are fragments nested in child managers, so find walks the tree from
 * driver.current() to the fragment of the wanted class. The run's minute is passed by idling the
 * main looper.
 */
package com.miverex.a4x_a5x.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.miverex.a4x_a5x.app.AtmosphericSampling.CustomSamplingFragment;
import com.miverex.a4x_a5x.app.AtmosphericSampling.IndividualResultsFragment;
import com.miverex.a4x_a5x.app.AtmosphericSampling.SampleSetupFragment;
import com.miverex.a4x_a5x.app.AtmosphericSampling.SamplingSummaryFragment;
import com.miverex.a4x_a5x.app.AtmosphericSampling.SamplingTimerFragment;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import stubs.instrument.ShadowInstrumentDevice;
import stubs.instrument.StandInInstrument;

/** Atmospheric sampling from MainActivity's drawer against the stand-in instrument. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowInstrumentDevice.class)
public class SamplingTest {
    private final AppDriver driver = new AppDriver();
    private final StandInInstrument instrument = AppDriver.instrument("00:11:22:33:44:55", "Ann");

    @After
    public void stop() throws Exception {
        driver.stop();
    }

    /** The shown fragment of this class in the sampling screen's nested managers. */
    private <T extends Fragment> T find(Class<T> type) {
        return find(type, driver.current());
    }

    /**
     * Depth-first search. A null or not-added fragment gives null, and a fragment of the wanted
     * type returns itself. Otherwise each child's subtree is searched in order and the first hit
     * wins, so a parent of the wanted type is found before any matching child.
     */
    private static <T extends Fragment> T find(Class<T> type, Fragment fragment) {
        if (fragment == null || !fragment.isAdded()) {
            return null;
        }
        if (type.isInstance(fragment)) {
            return type.cast(fragment);
        }
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            T found = find(type, child);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private SampleSetupFragment openSetup() throws Exception {
        driver.start();
        driver.connect(instrument);
        driver.open(R.string.sampling_menu_title);
        // Both the fragment and its view must exist, because callers read widgets from getView()
        // straight away.
        driver.waitFor("the sample setup", () -> find(SampleSetupFragment.class) != null
                && find(SampleSetupFragment.class).getView() != null);
        return find(SampleSetupFragment.class);
    }

    /** A smart-mode sample at "Tank 3" with one foot of line: one minute. */
    private void runSmartSample() throws Exception {
        View setup = openSetup().getView();
        ((EditText) setup.findViewById(R.id.edit_location)).setText("Tank 3");
        ((EditText) setup.findViewById(R.id.edit_line_length)).setText("1");
        setup.findViewById(R.id.action_button).performClick();
        // the app has the instrument's go-ahead, so the run's one minute is counting
        driver.waitFor("the instrument sampling", () -> instrument.sampling && find(SamplingTimerFragment.class) != null
                && com.miverex.a4x_a5x.app.monitors.SamplingManager.getInstance(driver.app).isSampling());
        // Either one minute or 59 seconds is accepted, because a tick may already have passed when
        // the text is checked.
        driver.waitFor("the timer", () -> driver.shows("1 min 0 sec") || driver.shows("0 min 59 sec"));
    }

    @Test
    public void aSmartSampleRunsToItsResultsAndNotifiesItsCompletion() throws Exception {
        runSmartSample();
        // The activity is paused before the minute runs out, and the completion is expected as a
        // notification. Resuming afterwards is what brings up the results screen.
        driver.controller.pause();
        // 61 seconds takes the main looper one second past the one-minute run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        driver.waitFor("the completion notification", () -> driver.notificationTitles().contains("Sampling completed"));
        driver.controller.resume();
        driver.waitFor("the sample's results", () -> find(IndividualResultsFragment.class) != null);
        driver.assertShows("Tank 3");
        // The instrument must have stopped sampling once the run ended.
        assertFalse(instrument.sampling);
    }

    @Test
    public void theSummaryOfTheSamplesIsWrittenAsPdf() throws Exception {
        runSmartSample();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        driver.waitFor("the sample's results", () -> find(IndividualResultsFragment.class) != null);
        find(IndividualResultsFragment.class).getView().findViewById(R.id.button_done).performClick();
        driver.waitFor("the summary", () -> find(SamplingSummaryFragment.class) != null);
        driver.assertShows("Tank 3");
        // Write permission is granted just before Save, and the report is then looked for in
        // AppStorage's atmospheric directory.
        shadowOf(driver.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        driver.click(R.id.button_save);
        File[] files = AppStorage.getAtmosphericDir(driver.activity).listFiles();
        // Exactly one file is expected, so the directory has to hold no earlier report when the
        // test runs.
        assertTrue("no report", files != null && files.length == 1);
        try (PDDocument document = PDDocument.load(files[0])) {
            String text = new PDFTextStripper().getText(document);
            // The extracted text must contain both 00001234 and the location. On failure, the
            // assertion message is the whole extracted text.
            assertTrue(text, text.contains("00001234") && text.contains("Tank 3"));
        }
    }

    @Test
    public void aCustomSampleCanBeCancelledMidRun() throws Exception {
        openSetup();
        ((ViewPager) driver.activity.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        // Page 1 of the view pager holds the custom setup, and setCurrentItem with false switches
        // to it without a smooth scroll.
        driver.waitFor("the custom setup", () -> find(CustomSamplingFragment.class) != null
                && find(CustomSamplingFragment.class).getView() != null);
        View custom = find(CustomSamplingFragment.class).getView();
        ((EditText) custom.findViewById(R.id.edit_location)).setText("Pit");
        // Pressing 3 and then 0 enters 30 on the custom setup's keypad before starting.
        custom.findViewById(R.id.button_3).performClick();
        custom.findViewById(R.id.button_0).performClick();
        custom.findViewById(R.id.action_button).performClick();
        driver.waitFor("the instrument sampling", () -> instrument.sampling && find(SamplingTimerFragment.class) != null);
        // Pressing the timer's action button during a run opens a dialog. Its negative button is
        // the one expected to cancel the sample.
        find(SamplingTimerFragment.class).getView().findViewById(R.id.action_button).performClick();
        driver.idle(300);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        driver.waitFor("the cancelled sample", () -> driver.shows("Sampling cancelled"));
        assertFalse(instrument.sampling);
    }

    @Test
    public void aSampleNeedsALocationName() throws Exception {
        View setup = openSetup().getView();
        EditText location = setup.findViewById(R.id.edit_location);
        ((EditText) setup.findViewById(R.id.edit_line_length)).setText("1");
        location.setText("Tank 3");
        // With both a location and a line length filled in, the start button is visible. Clearing
        // only the location must hide it and show the location prompt.
        assertTrue(setup.findViewById(R.id.action_button).getVisibility() == View.VISIBLE);
        location.setText("");
        driver.idle(300);
        assertTrue(setup.findViewById(R.id.action_button).getVisibility() != View.VISIBLE);
        driver.assertShows("Sampling enter location");
    }

    @Test
    public void aSampleTheInstrumentRefusesEndsInAnError() throws Exception {
        // With refuseSampling set, starting a fully filled-in sample is expected to end on the
        // sampling error text.
        instrument.refuseSampling = true;
        View setup = openSetup().getView();
        ((EditText) setup.findViewById(R.id.edit_location)).setText("Tank 3");
        ((EditText) setup.findViewById(R.id.edit_line_length)).setText("1");
        setup.findViewById(R.id.action_button).performClick();
        driver.waitFor("the sampling error", () -> driver.shows("Sampling error"));
    }
}
