/*
 * Robolectric tests that save the connected instrument's settings as named profiles, list, rename,
 * replace and delete them, and check or program an instrument against a profile from the
 * compliance screen. saveProfile goes through the Profiles screen's new-profile dialog.
 * reopenProfiles recreates the activity and reconnects, so the following assertions see what the
 * store kept rather than what the previous screens held. checkAChangedInstrument saves a profile
 * and then changes the instrument's online flag, so the profile and the live instrument differ in
 * one known field.
 */
package com.miverex.a4x_a5x.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.miverex.a4x_a5x.app.compliance.ComplianceResultFragment;
import com.miverex.a4x_a5x.app.compliance.DeviceStatusFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubs.instrument.ShadowInstrumentDevice;
import stubs.instrument.StandInInstrument;

/** Settings profiles and the compliance check from MainActivity against the stand-in instrument. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowInstrumentDevice.class)
public class ProfilesTest {
    private final AppDriver driver = new AppDriver();
    private final StandInInstrument instrument = AppDriver.instrument("00:11:22:33:44:55", "Ann");

    @After
    public void stop() throws Exception {
        driver.stop();
    }

    /**
     * MainActivity created anew, as after a new start (the store keeps no copies in memory then),
     * with the instrument connected again, on the Profiles screen.
     */
    private void reopenProfiles() throws Exception {
        driver.stop();
        driver.start();
        // The instrument is built afresh from the same address and name rather than reusing the
        // test's instrument object.
        driver.connect(AppDriver.instrument(instrument.address, instrument.name));
        driver.open(R.string.navigation_profiles);
        driver.waitFor("the profiles", () -> driver.activity.findViewById(R.id.button_new) != null);
    }

    /** Saves the connected instrument's settings from the Profiles screen's add menu. */
    private void saveProfile(String name) throws Exception {
        driver.open(R.string.navigation_profiles);
        driver.waitFor("the profiles", () -> driver.activity.findViewById(R.id.button_new) != null);
        driver.click(R.id.button_new);
        // The dialog is taken as the latest one shown, which assumes the new-profile button opened
        // it just now.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) dialog.findViewById(R.id.text_name)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The short idle lets the save finish before the caller reads the list or the toast.
        driver.idle(300);
    }

    @Test
    public void theInstrumentsSettingsAreSavedAsAProfileThatStays() throws Exception {
        driver.start();
        driver.connect(instrument);
        // An empty name is refused with the not-blank toast. The test then types Site A into the
        // same latest dialog and confirms again, which relies on the refused dialog still being
        // the latest one.
        saveProfile("");
        assertEquals(driver.activity.getString(R.string.error_name_not_blank), ShadowToast.getTextOfLatestToast());
        ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.text_name)).setText("Site A");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.idle(300);
        driver.assertShows("Site A");

        // replacing it keeps one profile, under the name given in the replace dialog
        driver.click(R.id.button_replace);
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView()
                .performItemClick(null, 0, 0);
        // Item 0 of the replace list is picked. The replace dialog that follows must come
        // pre-filled with the current name, Site A, before it is renamed.
        driver.idle(300);
        AlertDialog replace = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Site A", ((TextView) replace.findViewById(R.id.text_name)).getText().toString());
        ((TextView) replace.findViewById(R.id.text_name)).setText("Site B");
        replace.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.idle(300);
        // Recreating the activity proves the rename reached the store. Afterwards only Site B is
        // listed, so the replace overwrote the profile instead of adding a second one.
        reopenProfiles();
        driver.assertShows("Site B");
        assertFalse(driver.shows("Site A"));
    }

    /** Sensors calibrated today, and no calibration or bump reminders. */
    private void calibratedToday() {
        for (int i = 0; i < instrument.readings.size(); i++) {
            // Every reading gets the same packedDate(0) count, so no sensor keeps an older date
            // that could raise a reminder.
            instrument.readings.set(i, instrument.readings.get(i).toBuilder().setCount(AppDriver.packedDate(0)).build());
        }
        instrument.info = instrument.info.toBuilder().setEnabled(false).setMuted(false).build();
    }

    /** Saves the profile "Site A", turns the instrument's LEDs off and checks it against the profile. */
    private void checkAChangedInstrument() throws Exception {
        calibratedToday();
        // The profile is saved while online is true. Clearing it afterwards gives the compliance
        // check exactly one difference to find.
        instrument.info = instrument.info.toBuilder().setOnline(true).build();
        driver.start();
        driver.connect(instrument);
        saveProfile("Site A");
        instrument.info = instrument.info.toBuilder().setOnline(false).build();
        // This count is the baseline for asserting that exactly one new dialog appeared, even
        // after two seconds of idling.
        int dialogs = org.robolectric.shadows.ShadowDialog.getShownDialogs().size();
        driver.open(R.string.navigation_compliance);
        driver.waitFor("the profile choice", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // the instrument goes on sending its status; the choice is asked once
        driver.idle(2000);
        assertEquals(dialogs + 1, org.robolectric.shadows.ShadowDialog.getShownDialogs().size());
        // Picks the first entry of the profile choice, which the flow expects to be the profile
        // just saved.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        // The mismatch in the online flag is expected to show as the bad-configuration failure
        // text.
        driver.waitFor("the differences", () -> driver.shows("Compliance fail bad instrument configuration"));
    }

    @Test
    public void aDifferentInstrumentIsListedAndProgrammedWithTheProfile() throws Exception {
        checkAChangedInstrument();
        driver.click(R.id.action_button_program);
        driver.waitFor("the profile written and checked again", () -> driver.shows("Compliance pass message: Site A"));
        // Programming writes the profile back, so online, which was cleared before the check, is
        // true again and the recheck passes under Site A's name.
        assertTrue(instrument.info.getOnline());
    }

    @Test
    public void aProfileWriteTheInstrumentRefusesIsReported() throws Exception {
        checkAChangedInstrument();
        // With acceptConfigChanges false, the write waits for answerConfigChange. The test
        // therefore waits until the config-change request has arrived before answering no.
        instrument.acceptConfigChanges = false;
        driver.click(R.id.action_button_program);
        driver.waitFor("the instrument asked", () -> instrument.received.contains(app.protocol.Commands.MessageId.A4X_A5X_BT_CFG_CHANGE_REQ));
        instrument.answerConfigChange(false);
        driver.waitFor("the refusal", () -> driver.shows("The settings were not written"));
        // The refusal must leave online false, the state the check found.
        assertTrue(!instrument.info.getOnline());
    }

    @Test
    public void storedProfilesAreListedEditedAndDeleted() throws Exception {
        driver.start();
        driver.connect(instrument);
        saveProfile("Site A");
        saveProfile("Site B");
        driver.assertShows("Site A");
        driver.assertShows("Site B");
        // The same RecyclerView reference is read again after the delete and the edit, so child 0
        // always means whatever row is first at that moment.
        RecyclerView list = driver.activity.findViewById(R.id.listView);

        // select the first profile and delete it
        list.getChildAt(0).findViewById(R.id.layout_header).performLongClick();
        // The action mode started by the long click is private to DeviceStatusFragment. Reading it
        // by reflection gives the test its menu, so it can run the delete item.
        Field mode = DeviceStatusFragment.class.getDeclaredField("actionMode");
        mode.setAccessible(true);
        // The profiles fragment sits two managers deep: the activity's container fragment holds it
        // in its own child manager, under the same container id.
        DeviceStatusFragment profiles = (DeviceStatusFragment) driver.activity.getSupportFragmentManager()
                .findFragmentById(R.id.container).getChildFragmentManager().findFragmentById(R.id.container);
        ((ActionMode) mode.get(profiles)).getMenu().performIdentifierAction(R.id.actionmode_delete, 0);
        driver.idle(300);

        // open the other profile's settings and rename the instrument in it
        list.getChildAt(0).findViewById(R.id.layout_header).performClick();
        driver.idle(300);
        list.getChildAt(0).findViewById(R.id.button_view_edit).performClick();
        driver.waitFor("the profile's settings", () -> driver.activity.findViewById(R.id.button_personalize) != null);
        driver.click(R.id.button_personalize);
        ((EditText) driver.activity.findViewById(R.id.edit_name)).setText("Bob");
        driver.idle(300);
        driver.click(R.id.button_save);
        driver.click(R.id.action_button_good);

        // the store holds one profile, with the new name in it
        reopenProfiles();
        assertFalse(driver.shows("Site A"));
        list = driver.activity.findViewById(R.id.listView);
        list.getChildAt(0).findViewById(R.id.layout_header).performClick();
        driver.idle(300);
        list.getChildAt(0).findViewById(R.id.button_view_edit).performClick();
        driver.waitFor("the profile's settings", () -> driver.activity.findViewById(R.id.button_personalize) != null);
        driver.click(R.id.button_personalize);
        // Reopening the remaining profile's settings after a restart shows Bob, so the rename was
        // written into the stored profile.
        assertEquals("Bob", ((EditText) driver.activity.findViewById(R.id.edit_name)).getText().toString());
    }

    @Test
    public void aProfileIsWrittenToAnInstrumentBehindItsPassword() throws Exception {
        // With password 123 set before connecting, entering 1, 2, 4 below is refused with the
        // failed toast. Entering 1, 2, 3 then lets the activation write the profile, which shows
        // as online turning true again.
        instrument.password = 123;
        instrument.info = instrument.info.toBuilder().setOnline(true).build();
        driver.start();
        driver.connect(instrument);
        saveProfile("Site A");
        instrument.info = instrument.info.toBuilder().setOnline(false).build();
        RecyclerView list = driver.activity.findViewById(R.id.listView);
        list.getChildAt(0).findViewById(R.id.layout_header).performClick();
        driver.idle(300);
        // Activating the profile asks for the instrument's password before anything is written.
        list.getChildAt(0).findViewById(R.id.button_activate).performClick();
        driver.waitFor("the password", () -> driver.activity.findViewById(R.id.textView_digit1) != null);
        driver.enterPassword(1, 2, 4);
        driver.waitFor("the refusal", () -> driver.activity.getString(R.string.password_failed).equals(ShadowToast.getTextOfLatestToast()));
        driver.enterPassword(1, 2, 3);
        driver.waitFor("the profile in the instrument", () -> instrument.info.getOnline());
    }
}
