/*
 * Drives the app's main activity under Robolectric, with the instrument device and tag shadowed,
 * through pairing by NFC tag and by Bluetooth search, a refused tag, a retried connection, live
 * readings, sensor details, the navigation drawer and a disconnect from the status notification.
 * Each test gets its own AppDriver and StandInInstrument from the field initializers. It starts
 * the activity through the driver, then polls with waitFor until the expected fragment, text,
 * toast or notification appears. The helpers keep an order: NFC is switched on before the activity
 * starts, and the instrument joins the driver's instruments before its tag or pairing result
 * arrives.
 */
package com.miverex.a4x_a5x.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.miverex.a4x_a5x.app.AtmosphericSampling.SamplingMenuFragment;
import com.miverex.a4x_a5x.app.cloud.CloudConnectFragment;
import com.miverex.a4x_a5x.app.compliance.ComplianceFragment;
import com.miverex.a4x_a5x.app.compliance.ProfileSaveFragment;
import com.miverex.a5x.library.activities.PairingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.protocol.TagMessages;

import stubs.instrument.ShadowInstrumentDevice;
import stubs.instrument.ShadowInstrumentTag;
import stubs.instrument.StandInInstrument;

/** The start: MainActivity from the manifest, pairing, live readings, the drawer, disconnecting. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowInstrumentDevice.class, ShadowInstrumentTag.class})
public class StartTest {
    // JUnit makes a new test instance for each test method, so every test gets a fresh driver
    // holding the application, the activity and its controller, and the list of instruments.
    private final AppDriver driver = new AppDriver();
    // The instrument every test pairs with; its name "Ann" is what the search list and the
    // notification text below must show.
    private final StandInInstrument instrument = AppDriver.instrument("00:11:22:33:44:55", "Ann");

    @After
    public void stop() throws Exception {
        // Runs after every test, including the test that already stopped and restarted the driver
        // itself.
        driver.stop();
    }

    private boolean atPairing() {
        // Either fragment counts as a pairing screen, so tests that leave NFC unset still pass
        // whichever pairing screen appears.
        return driver.current() instanceof PairingContainerFragment || driver.current() instanceof PairingNoNfcFragment;
    }

    @Test
    public void theSplashGivesWayToPairing() throws Exception {
        driver.start();
        driver.waitFor("the pairing screen", this::atPairing);
    }

    /** The NFC pairing screen, with the phone's NFC on. */
    private void nfcPairing() throws Exception {
        // Both the system feature and the adapter's enabled flag are set before start, so the
        // activity finds NFC present and on when it first builds its screen.
        shadowOf(driver.app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(driver.app)).setEnabled(true);
        driver.start();
        driver.waitFor("the NFC pairing screen", () -> driver.current() instanceof PairingContainerFragment);
    }

    /** The instrument's tag held to the phone on the NFC pairing screen. */
    private void tap() throws Exception {
        nfcPairing();
        holdTag();
    }

    private void holdTag() throws Exception {
        driver.instruments.add(instrument);
        // A tag reaches a resumed activity as a new intent, so the activity is paused, handed
        // ACTION_TECH_DISCOVERED carrying the instrument's tag, and resumed, running its
        // new-intent and resume handling in that order.
        driver.controller.pause().newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, instrument.tag())).resume();
    }

    @Test
    public void theHelpLinkWalksThroughThePairingStepsAndBack() throws Exception {
        nfcPairing();
        driver.assertShows(driver.activity.getString(R.string.pairing_help_link));
        driver.click(R.id.textView_help);
        driver.waitFor("the walkthrough", () -> AppDriver.child(driver.current()) instanceof PairingContainerFragment.PairingHelpFragment);
        android.view.View right = driver.activity.findViewById(R.id.btn_rightArrow);
        // Three clicks move the walkthrough from page 0 to page 3, and the right arrow must still
        // be visible before each of them.
        for (int step = 2; step <= 4; step++) {
            assertEquals(android.view.View.VISIBLE, right.getVisibility());
            driver.click(R.id.btn_rightArrow);
        }
        // After three clicks the pager is on index 3, its last page, where the right arrow is
        // hidden but keeps its layout space (INVISIBLE rather than GONE).
        assertEquals(3, ((android.support.v4.view.ViewPager) driver.activity.findViewById(R.id.layout_rfid)).getCurrentItem());
        assertEquals(android.view.View.INVISIBLE, right.getVisibility());
        driver.click(R.id.btn_back);
        // Back must both restore the screen fragment and show the help link again.
        driver.waitFor("the pairing screen", () -> AppDriver.child(driver.current()) instanceof PairingContainerFragment.PairingScreenFragment
                && driver.shows(driver.activity.getString(R.string.pairing_help_link)));
    }

    @Test
    public void bluetoothOffAsksForItAndOnDoesNot() throws Exception {
        driver.start();
        // With the driver's default of Bluetooth on, no dialog has been shown.
        assertTrue(ShadowDialog.getLatestDialog() == null);
        driver.stop();
        // The flag only takes effect at the next start, hence the stop before it and the start
        // after.
        driver.bluetoothOn = false;
        driver.start();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        // The title is read from appcompat's alert title view, so the request is an appcompat
        // alert dialog titled "Bluetooth required".
        assertEquals("Bluetooth required", ((android.widget.TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
    }

    @Test
    public void aTagThatIsNotAPairingTagIsRefused() throws Exception {
        // The tag now carries a personnel message rather than a pairing record.
        instrument.tagRecord = TagMessages.MessageKind.PERSONNEL_MSG;
        tap();
        driver.waitFor("the refusal", () -> driver.activity.getString(R.string.nfc_read_error).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(atPairing());
        // No connection attempt at all: the app refused the tag before trying to connect.
        assertEquals(0, instrument.connections);
    }

    @Test
    public void aConnectionThatFailsIsTriedAgain() throws Exception {
        // While out of range, connection attempts fail; the flag is cleared only after at least
        // one failure, so reaching live readings proves that a later attempt was made.
        instrument.outOfRange = true;
        driver.start();
        driver.pick(instrument);
        driver.waitFor("a failed connection", () -> instrument.failedConnections > 0);
        instrument.outOfRange = false;
        driver.waitFor("live readings", () -> AppDriver.child(driver.current()) instanceof DeviceOverviewFragment);
    }

    @Test
    public void anNfcTapConnectsTheInstrumentAndShowsItsLiveReadings() throws Exception {
        nfcPairing();
        // NFC is on: no button to turn it on, and the Bluetooth search control says what it does
        assertTrue(!driver.shows("Enable Nfc") && driver.shows("Search for instruments"));
        holdTag();
        driver.waitFor("live readings", () -> AppDriver.child(driver.current()) instanceof DeviceOverviewFragment);
        driver.assertShows("CO | PPM");
        driver.assertShows("35");
    }

    @Test
    public void bluetoothSearchConnectsAndShowsLiveReadings() throws Exception {
        driver.start();
        driver.click(R.id.button_getStarted);
        // Get Started starts PairingActivity for a result; Robolectric does not launch it, so its
        // intent is taken and the activity is built and set up by hand.
        Intent search = shadowOf(driver.activity).getNextStartedActivityForResult().intent;
        ActivityController<PairingActivity> pairing = Robolectric.buildActivity(PairingActivity.class, search).setup();
        // the phone's radio finds the instrument while the search runs
        BluetoothDevice found = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(instrument.address);
        shadowOf(found).setName(instrument.name);
        driver.app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found));
        // Idling lets the found device reach the list before its first row is read.
        driver.idle(300);
        RecyclerView list = pairing.get().findViewById(R.id.my_recycler_view);
        assertEquals("Ann", ((TextView) list.getChildAt(0).findViewById(R.id.text_deviceName)).getText().toString());
        // Pressing pair on the first row must finish PairingActivity, leaving its result code and
        // intent set.
        list.getChildAt(0).findViewById(R.id.pair_button).performClick();
        assertTrue(pairing.get().isFinishing());
        // The instrument joins the driver's instruments only now, before the result reaches the
        // main activity.
        driver.instruments.add(instrument);
        // The result is delivered by hand, with the code and intent PairingActivity set, as the
        // system would return it.
        shadowOf(driver.activity).receiveResult(search, shadowOf(pairing.get()).getResultCode(), shadowOf(pairing.get()).getResultIntent());
        driver.waitFor("live readings", () -> AppDriver.child(driver.current()) instanceof DeviceOverviewFragment);
        driver.assertShows("CO | PPM");
        driver.assertShows("35");
        driver.assertShows("O2 | %VOL");
    }

    @Test
    public void aSensorOpensItsDetailsAndTheNotificationShowsTheBattery() throws Exception {
        // withH2S is given the instrument and sets battery 55 on what it returns, the percentage
        // the notification text below must show.
        AppDriver.withH2S(instrument).battery = 55;
        driver.start();
        driver.connect(instrument);
        driver.click(R.id.sensor_1);
        driver.waitFor("the sensor details", () -> AppDriver.child(driver.current()) instanceof SensorPagerFragment);
        driver.waitFor("the sensor's readings", () -> driver.shows("peak"));
        driver.assertShows("Last successful calibration");
        // a page for each of the three sensors
        assertEquals(3, ((android.support.v4.view.ViewPager) driver.activity.findViewById(R.id.pager)).getAdapter().getCount());
        // Pausing puts the activity in the background, where the status notification must carry
        // the name, the connection state and the battery.
        driver.controller.pause();
        driver.waitFor("the battery in the notification", () -> driver.notificationTexts().contains("Ann | Connected | 55% battery"));
    }

    @Test
    public void everyDrawerEntryOpensItsScreen() throws Exception {
        driver.start();
        driver.connect(instrument);
        // Each row pairs a drawer entry's title string with the class the current fragment must be
        // after opening it.
        Object[][] entries = {
                {R.string.navigation_instrument_settings, InstrumentSettingsFragment.class},
                {R.string.sampling_menu_title, SamplingMenuFragment.class},
                {R.string.navigation_calibration_certificate, CalCertificateFragment.class},
                {R.string.events_menu_title, EventsFragment.class},
                {R.string.navigation_cloud_connect, CloudConnectFragment.class},
                {R.string.navigation_app_settings, SettingsContainerFragment.class},
                {R.string.navigation_compliance, ComplianceFragment.class},
                {R.string.navigation_profiles, ProfileSaveFragment.class},
                {R.string.about, AboutFragment.class},
                {R.string.navigation_live_readings, LiveReadingsFragment.class}};
        for (Object[] entry : entries) {
            // open takes the string resource id, unboxed here from the Object row.
            driver.open((Integer) entry[0]);
            // 700 ms of idling lets the drawer close and the fragment change finish before the
            // check.
            driver.idle(700);
            Fragment shown = driver.current();
            assertTrue(entry[1] + " not shown but " + shown, ((Class<?>) entry[1]).isInstance(shown));
        }
    }

    /** The status notification's action with this title, once the app shows it. */
    private android.app.Notification.Action notificationAction(String title) {
        for (android.app.Notification notification : driver.notifications()) {
            // Notifications without actions have null actions, which are treated as an empty list.
            for (android.app.Notification.Action action : notification.actions == null ? new android.app.Notification.Action[0] : notification.actions) {
                // contentEquals compares the String with the action's CharSequence title, which
                // need not be a String.
                if (title.contentEquals(action.title)) {
                    return action;
                }
            }
        }
        // Null while no notification offers the action yet; waitFor keeps polling until it does.
        return null;
    }

    @Test
    public void disconnectingFromTheNotificationReturnsToPairing() throws Exception {
        driver.start();
        driver.connect(instrument);
        // in the background the app's status notification offers the disconnect
        driver.controller.pause();
        String disconnect = driver.activity.getString(R.string.menu_disconnect);
        driver.waitFor("the notification's disconnect", () -> notificationAction(disconnect) != null);
        // The action's PendingIntent is fired directly, as a tap on its button would.
        notificationAction(disconnect).actionIntent.send();
        // Success is checked on the instrument's side: it must have received the purposeful
        // disconnect command.
        driver.waitFor("the purposeful disconnect", () -> instrument.received.contains(
                app.protocol.Commands.MessageId.A4X_A5X_BT_PURPOSEFUL_DISCONNECT));
        // Resuming brings the activity back, and it must show a pairing screen.
        driver.controller.resume();
        driver.waitFor("the pairing screen", this::atPairing);
    }
}
