/*
 * Robolectric tests of the instrument settings opened from the drawer: the three-digit password
 * gate, saved passwords, the general, alarm and calibration pages, setting the clock, and writes
 * that the instrument has to accept. openPassword connects and waits for PasswordFragment.
 * openSettings sets password 123, makes the instrument hold writes for an answer, and passes the
 * gate to DeviceSettingsFragment. A write is checked in two steps: the request must reach the
 * instrument, then answerConfigChange decides whether instrument.info changes. Which screen is
 * shown is judged by AppDriver.child of the current fragment.
 */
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

    /** Connects the instrument and opens its settings from the drawer: the password screen shows. */
    private void openPassword() throws Exception {
        driver.start();
        driver.connect(instrument);
        driver.open(R.string.navigation_instrument_settings);
        driver.waitFor("the password", () -> AppDriver.child(driver.current()) instanceof PasswordFragment);
    }

    private void openSettings() throws Exception {
        instrument.password = 123;
        instrument.acceptConfigChanges = false; // the user answers on the instrument
        openPassword();
        driver.enterPassword(1, 2, 3);
        driver.waitFor("the settings", () -> AppDriver.child(driver.current()) instanceof DeviceSettingsFragment);
    }

    @Test
    public void theRightPasswordOpensTheSettingsAndAWrongOneIsRefused() throws Exception {
        instrument.password = 123;
        openPassword();
        driver.enterPassword(1, 2, 4);
        driver.waitFor("the refusal", () -> driver.activity.getString(R.string.password_failed).equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password keeps the password screen up, and the right one entered next still
        // opens the settings, so one failure does not block later tries.
        assertTrue(AppDriver.child(driver.current()) instanceof PasswordFragment);
        driver.enterPassword(1, 2, 3);
        driver.waitFor("the settings", () -> AppDriver.child(driver.current()) instanceof DeviceSettingsFragment);
    }

    @Test
    public void aKeyPressedAfterTheThirdDigitIsNotAddedToThePassword() throws Exception {
        instrument.password = 123;
        openPassword();
        // The fourth key, 9, comes after 1, 2, 3. The settings still open, so only the first three
        // digits formed the password.
        driver.enterPassword(1, 2, 3, 9);
        driver.waitFor("the settings", () -> AppDriver.child(driver.current()) instanceof DeviceSettingsFragment);
    }

    @Test
    public void aSavedPasswordOpensTheSettingsUntilThePasswordsAreForgotten() throws Exception {
        instrument.password = 456;
        openPassword();
        // The save-password option is offered on the password screen. Ticking it before the right
        // password lets the later visit skip the gate.
        driver.assertShows(driver.activity.getString(R.string.password_save));
        driver.click(R.id.check_save_password);
        driver.enterPassword(4, 5, 6);
        driver.waitFor("the settings", () -> AppDriver.child(driver.current()) instanceof DeviceSettingsFragment);
        driver.open(R.string.navigation_live_readings);
        driver.open(R.string.navigation_instrument_settings);
        driver.waitFor("the settings without the password", () -> AppDriver.child(driver.current()) instanceof DeviceSettingsFragment);
        // Leaving for live readings and coming back shows the settings directly. Clearing
        // passwords in the app settings brings the password screen back.
        driver.open(R.string.navigation_app_settings);
        driver.click(R.id.button_clear_passwords);
        driver.open(R.string.navigation_instrument_settings);
        driver.waitFor("the password", () -> AppDriver.child(driver.current()) instanceof PasswordFragment);
    }

    /** Renames the instrument "Bob" on the settings pages and writes it; the instrument asks its user. */
    private void writeTheNameBob() throws Exception {
        openSettings();
        driver.click(R.id.button_personalize);
        ((EditText) driver.activity.findViewById(R.id.edit_name)).setText("Bob");
        driver.idle(300);
        driver.click(R.id.button_save);
        driver.click(R.id.action_button_good);
        // isConfigChangePending becomes true once the instrument holds the write for an answer,
        // which happens because openSettings set acceptConfigChanges to false.
        driver.waitFor("the request on the instrument", instrument::isConfigChangePending);
    }

    @Test
    public void aChangedNameIsWrittenToTheInstrumentOnceItAccepts() throws Exception {
        writeTheNameBob();
        instrument.answerConfigChange(true);
        driver.waitFor("the new name in the instrument", () -> "Bob".equals(instrument.info.getUnit()));
    }

    /** Chooses the entry with this text in the shown list dialog. */
    private void choose(String text) throws Exception {
        android.widget.ListView list = ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Entries are matched on their adapter item's toString, so the label must equal the
            // shown text exactly. No match fails with AssertionError rather than clicking nothing.
            if (text.equals(list.getAdapter().getItem(i).toString())) {
                list.performItemClick(null, i, 0);
                driver.idle(300);
                return;
            }
        }
        throw new AssertionError("no " + text + " in the dialog");
    }

    @Test
    public void theGeneralAndAlarmPagesChangesReachTheInstrument() throws Exception {
        // no gas every 10 minutes, from 30 seconds up
        instrument.info = instrument.info.toBuilder().setTimeout(5).setFrameCount(600).setOffset(30).build();
        openSettings();
        driver.click(R.id.button_general);
        // The page starts from the instrument's values: a timeout of 5 shows as "5 minutes".
        driver.assertShows("5 minutes");
        driver.assertShows("English");
        driver.click(R.id.settings_general_backlight);
        choose("3 minutes");
        driver.click(R.id.settings_general_language);
        choose("German");
        driver.click(R.id.settings_general_update_frequency);
        // A frameCount of 600 shows as 10 in the no-gas field. Moving the seek bar to progress 3
        // is expected to produce the frameCount of 900 checked after the write.
        assertEquals("10", ((android.widget.TextView) driver.activity.findViewById(R.id.text_no_gas)).getText().toString());
        android.widget.SeekBar noGas = driver.activity.findViewById(R.id.seekbar_no_gas);
        noGas.setProgress(3);
        // setProgress does not call onStopTrackingTouch, so the test calls the shadow's listener
        // itself to make the page take the new value.
        org.robolectric.Shadows.shadowOf(noGas).getOnSeekBarChangeListener().onStopTrackingTouch(noGas);
        // Two back presses return from the update-frequency page and then the general page, before
        // the alarm page is opened.
        driver.activity.onBackPressed();
        driver.idle(300);
        driver.activity.onBackPressed();
        driver.idle(300);

        // LEDs and vibrate on, then a sensor's alarm page and back: each switch keeps its own state
        driver.click(R.id.button_alarm);
        driver.click(R.id.switch_leds);
        driver.click(R.id.switch_vibrate);
        ((android.view.ViewGroup) driver.activity.findViewById(R.id.list_layout)).getChildAt(0).performClick();
        driver.idle(300);
        driver.activity.onBackPressed();
        driver.idle(300);
        // Switches are read in the order horn, LEDs, vibrate, man-down. Only the two clicked, LEDs
        // and vibrate, may be on after the visit to the sensor's alarm page.
        assertEquals("[false, true, true, false]", java.util.Arrays.toString(new boolean[] {
                ((ButtonWithSwitch) driver.activity.findViewById(R.id.switch_horn)).isChecked(),
                ((ButtonWithSwitch) driver.activity.findViewById(R.id.switch_leds)).isChecked(),
                ((ButtonWithSwitch) driver.activity.findViewById(R.id.switch_vibrate)).isChecked(),
                ((ButtonWithSwitch) driver.activity.findViewById(R.id.switch_man_down)).isChecked()}));

        driver.click(R.id.button_save);
        driver.click(R.id.action_button_good);
        driver.waitFor("the request on the instrument", instrument::isConfigChangePending);
        instrument.answerConfigChange(true);
        // The choice "3 minutes" must arrive as timeout 3, and German must arrive in status. The
        // last two assertions pin the online, calibrated, locked and active flags that the write
        // produced.
        driver.waitFor("the settings in the instrument", () -> instrument.info.getTimeout() == 3);
        assertEquals(app.instrument.InstrumentProto.InstrumentInfo.Language.IC_LANGUAGE_GERMAN, instrument.info.getStatus());
        assertEquals(900, instrument.info.getFrameCount());
        assertTrue(instrument.info.getOnline() && instrument.info.getCalibrated());
        assertTrue(!instrument.info.getLocked() && !instrument.info.getActive());
    }

    @Test
    public void anIntervalOutOfItsRangeShowsTheRangeAndCannotBeWritten() throws Exception {
        openSettings();
        driver.click(R.id.button_calibration);
        ((EditText) driver.activity.findViewById(R.id.edit_cal_due_interval)).setText("999");
        driver.idle(300);
        // 999 is outside 1 to 180, so the range message shows and Save is disabled. 60 is inside
        // the range and enables Save again.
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
        // A refused write shows the set_settings_fail text and leaves the name as Ann.
        driver.waitFor("the failure", () -> driver.shows(driver.activity.getString(R.string.set_settings_fail)));
        assertEquals("Ann", instrument.info.getUnit());
    }

    @Test
    public void theInstrumentsClockIsSetOnceItsConfigurationIsIn() throws Exception {
        driver.start();
        driver.connect(instrument);
        driver.waitFor("the clock", () -> instrument.clock != null);
        // the phone's time, to the second it was sent
        java.util.Calendar clock = new java.util.GregorianCalendar(instrument.clock.getYear(), instrument.clock.getMonth() - 1,
                instrument.clock.getDay(), instrument.clock.getHour(), instrument.clock.getMinute(), instrument.clock.getSecond());
        // The instrument's month is 1-based and Calendar's is 0-based, hence the minus one. The
        // fields are read in the default time zone. The sent time must be from 0 ms to under a
        // minute before now: for example, a clock sent at 10:00:05 and checked 1.5 s later gives
        // about 1500 ms.
        long behind = System.currentTimeMillis() - clock.getTimeInMillis();
        assertTrue("the instrument's clock is " + behind + " ms behind the phone", behind >= 0 && behind < 60000);
    }

    @Test
    public void aCancelledWriteChangesNothingEvenIfTheInstrumentAcceptsLater() throws Exception {
        writeTheNameBob();
        // Cancel on the phone shows the failure at once. A later yes from the instrument must
        // still not apply the name, which is checked after 1.5 seconds of idling.
        driver.click(R.id.button_cancel);
        driver.waitFor("the cancelled write", () -> driver.shows(driver.activity.getString(R.string.set_settings_fail)));
        instrument.answerConfigChange(true);
        driver.idle(1500);
        assertEquals("Ann", instrument.info.getUnit());
    }
}
