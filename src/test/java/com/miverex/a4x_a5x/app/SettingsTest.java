package com.miverex.a4x_a5x.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.instrument.ShadowInstrumentDevice;
import stubs.instrument.StandInInstrument;

/** The instrument's settings, opened from MainActivity's drawer, against the stand-in instrument. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowInstrumentDevice.class)
public class SettingsTest {
    private final AppDriver driver = new AppDriver();
    private final StandInInstrument instrument = AppDriver.instrument("00:11:22:33:44:55", "Ann");

    @After
    public void stop() throws Exception {
        driver.stop();
    }

    private void openSettings() throws Exception {
        instrument.password = 123;
        instrument.acceptConfigChanges = false; // the user answers on the instrument
        driver.start();
        driver.connect(instrument);
        driver.open(R.string.navigation_instrument_settings);
        driver.waitFor("the password", () -> AppDriver.child(driver.current()) instanceof PasswordFragment);
        driver.enterPassword(1, 2, 3);
        driver.waitFor("the settings", () -> AppDriver.child(driver.current()) instanceof DeviceSettingsFragment);
    }

    @Test
    public void theRightPasswordOpensTheSettingsAndAWrongOneIsRefused() throws Exception {
        instrument.password = 123;
        driver.start();
        driver.connect(instrument);
        driver.open(R.string.navigation_instrument_settings);
        driver.waitFor("the password", () -> AppDriver.child(driver.current()) instanceof PasswordFragment);
        driver.enterPassword(1, 2, 4);
        driver.waitFor("the refusal", () -> driver.activity.getString(R.string.password_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(AppDriver.child(driver.current()) instanceof PasswordFragment);
        driver.enterPassword(1, 2, 3);
        driver.waitFor("the settings", () -> AppDriver.child(driver.current()) instanceof DeviceSettingsFragment);
    }

    /** Renames the instrument "Bob" on the settings pages and writes it; the instrument asks its user. */
    private void writeTheNameBob() throws Exception {
        openSettings();
        driver.click(R.id.button_personalize);
        ((EditText) driver.activity.findViewById(R.id.edit_name)).setText("Bob");
        driver.idle(300);
        driver.click(R.id.button_save);
        driver.click(R.id.action_button_good);
        driver.waitFor("the request on the instrument", instrument::isConfigChangePending);
    }

    @Test
    public void aChangedNameIsWrittenToTheInstrumentOnceItAccepts() throws Exception {
        writeTheNameBob();
        instrument.answerConfigChange(true);
        driver.waitFor("the new name in the instrument", () -> "Bob".equals(instrument.info.getUnit()));
    }

    @Test
    public void anIntervalOutOfItsRangeShowsTheRangeAndCannotBeWritten() throws Exception {
        openSettings();
        driver.click(R.id.button_calibration);
        ((EditText) driver.activity.findViewById(R.id.edit_cal_due_interval)).setText("999");
        driver.idle(300);
        driver.assertShows("Enter a value from 1 to 180");
        assertTrue(!driver.activity.findViewById(R.id.button_save).isEnabled());
        ((EditText) driver.activity.findViewById(R.id.edit_cal_due_interval)).setText("60");
        driver.idle(300);
        assertTrue(driver.activity.findViewById(R.id.button_save).isEnabled());
    }

    @Test
    public void aWriteTheInstrumentRefusesChangesNothing() throws Exception {
        writeTheNameBob();
        instrument.answerConfigChange(false);
        driver.waitFor("the failure", () -> driver.shows(driver.activity.getString(R.string.set_settings_fail)));
        assertEquals("Ann", instrument.info.getUnit());
    }

    @Test
    public void theInstrumentsClockIsSetOnceItsConfigurationIsIn() throws Exception {
        driver.start();
        driver.connect(instrument);
        driver.waitFor("the clock", () -> instrument.clock != null);
    }

    @Test
    public void aCancelledWriteChangesNothingEvenIfTheInstrumentAcceptsLater() throws Exception {
        writeTheNameBob();
        driver.click(R.id.button_cancel);
        driver.waitFor("the cancelled write", () -> driver.shows(driver.activity.getString(R.string.set_settings_fail)));
        instrument.answerConfigChange(true);
        driver.idle(1500);
        assertEquals("Ann", instrument.info.getUnit());
    }
}
