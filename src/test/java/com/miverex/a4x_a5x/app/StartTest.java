package com.miverex.a4x_a5x.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.support.v4.app.Fragment;

import com.miverex.a4x_a5x.app.AtmosphericSampling.SamplingMenuFragment;
import com.miverex.a4x_a5x.app.cloud.CloudConnectFragment;
import com.miverex.a4x_a5x.app.compliance.ComplianceFragment;
import com.miverex.a4x_a5x.app.compliance.ProfileSaveFragment;
import com.miverex.a4x_a5x.app.monitors.DisconnectFromNotificationReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
    private final AppDriver driver = new AppDriver();
    private final StandInInstrument instrument = AppDriver.instrument("00:11:22:33:44:55", "Ann");

    @After
    public void stop() throws Exception {
        driver.stop();
    }

    private boolean atPairing() {
        return driver.current() instanceof PairingContainerFragment || driver.current() instanceof PairingNoNfcFragment;
    }

    @Test
    public void theSplashGivesWayToPairing() throws Exception {
        driver.start();
        driver.waitFor("the pairing screen", this::atPairing);
    }

    /** The instrument's tag held to the phone on the NFC pairing screen. */
    private void tap() throws Exception {
        shadowOf(driver.app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(driver.app)).setEnabled(true);
        driver.start();
        driver.waitFor("the NFC pairing screen", () -> driver.current() instanceof PairingContainerFragment);
        driver.instruments.add(instrument);
        driver.controller.pause().newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, instrument.tag())).resume();
    }

    @Test
    public void bluetoothOffAsksForIt() throws Exception {
        BluetoothAdapter.getDefaultAdapter().disable();
        driver.start();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertEquals("Bluetooth required", ((android.widget.TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
    }

    @Test
    public void aTagThatIsNotAPairingTagIsRefused() throws Exception {
        instrument.tagRecord = TagMessages.MessageKind.PERSONNEL_MSG;
        tap();
        driver.waitFor("the refusal", () -> driver.activity.getString(R.string.nfc_read_error).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(atPairing());
        assertEquals(0, instrument.connections);
    }

    @Test
    public void aConnectionThatFailsIsTriedAgain() throws Exception {
        instrument.outOfRange = true;
        driver.start();
        driver.pick(instrument);
        driver.waitFor("a failed connection", () -> instrument.failedConnections > 0);
        instrument.outOfRange = false;
        driver.waitFor("live readings", () -> AppDriver.child(driver.current()) instanceof DeviceOverviewFragment);
    }

    @Test
    public void anNfcTapConnectsTheInstrumentAndShowsItsLiveReadings() throws Exception {
        tap();
        driver.waitFor("live readings", () -> AppDriver.child(driver.current()) instanceof DeviceOverviewFragment);
        driver.assertShows("CO | PPM");
        driver.assertShows("35");
    }

    @Test
    public void bluetoothSearchConnectsAndShowsLiveReadings() throws Exception {
        driver.start();
        driver.connect(instrument);
        driver.assertShows("CO | PPM");
        driver.assertShows("35");
        driver.assertShows("O2 | %VOL");
    }

    @Test
    public void aSensorOpensItsDetails() throws Exception {
        driver.start();
        driver.connect(instrument);
        driver.click(R.id.sensor_1);
        driver.waitFor("the sensor details", () -> AppDriver.child(driver.current()) instanceof SensorPagerFragment);
        driver.waitFor("the sensor's readings", () -> driver.shows("peak"));
        driver.assertShows("Last successful calibration");
    }

    @Test
    public void everyDrawerEntryOpensItsScreen() throws Exception {
        driver.start();
        driver.connect(instrument);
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
            driver.open((Integer) entry[0]);
            driver.idle(700);
            Fragment shown = driver.current();
            assertTrue(entry[1] + " not shown but " + shown, ((Class<?>) entry[1]).isInstance(shown));
        }
    }

    @Test
    public void disconnectingFromTheNotificationReturnsToPairing() throws Exception {
        driver.start();
        driver.connect(instrument);
        new DisconnectFromNotificationReceiver().onReceive(driver.app, new Intent());
        driver.waitFor("the pairing screen", this::atPairing);
    }
}
