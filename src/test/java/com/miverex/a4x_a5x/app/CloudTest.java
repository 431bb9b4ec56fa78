/*
 * Tests cloud registration from MainActivity end to end: each test starts the app with AppDriver,
 * opens the cloud screen from the drawer, and returns a scanned code to MainActivity through
 * BarcodeActivity's result. A local RegistrationServer answers the registration. The first three
 * tests give it a broker port where nothing listens, while the last two swap in a server pointed
 * at a CloudSide broker so the app's published messages can be read back. Results are checked on
 * screen, in CertificateStore and in the registration status kept by MqttPreferences.
 */
package com.miverex.a4x_a5x.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.miverex.a4x_a5x.app.barcode.BarcodeActivity;
import com.miverex.a4x_a5x.app.prefs.MqttPreferences;
import com.miverex.a4x_a5x.app.telemetry.CertificateStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import stubs.camera.CodeScanner;
import stubs.cloud.CloudSide;
import stubs.cloud.RegistrationServer;
import stubs.instrument.ShadowInstrumentDevice;
import stubs.instrument.StandInInstrument;

/** Registering the app with the cloud from MainActivity, against the local registration server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowInstrumentDevice.class)
public class CloudTest {
    /**
     * JUnit builds a new test instance for each test, so every test gets its own driver.
     */
    private final AppDriver driver = new AppDriver();
    /**
     * Not final, because registerAndConnect replaces the server made in startServer.
     */
    private RegistrationServer server;

    @Before
    public void startServer() throws Exception {
        // a free port where no broker listens: these tests register only
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            // Port 0 makes the system pick a free port, and the try closes that socket before the
            // test runs, so the address handed out as the broker has no listener.
            server = new RegistrationServer("tcp://127.0.0.1:" + free.getLocalPort());
        }
    }

    /**
     * Runs after every test, even a failed one; the scanner's code is set back to null so it
     * cannot carry into the next test.
     */
    @After
    public void stop() throws Exception {
        driver.stop();
        server.stop();
        CodeScanner.show(null);
    }

    /**
     * A view missing from the current layout counts as not showing instead of failing. Only the
     * view's own visibility is checked, not its parents'.
     */
    private boolean showing(int id) {
        View view = driver.activity.findViewById(id);
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /** Opens the cloud screen and scans this code with the phone's camera. */
    private void scan(String code) throws Exception {
        // The code must be set before the tap, as the camera activity started by the tap returns
        // it.
        CodeScanner.show(code);
        driver.click(R.id.layout_getCertificate);
        // The tap must have started an activity for result; if not, scanning is null and the next
        // line throws.
        ShadowActivity.IntentForResult scanning = shadowOf(driver.activity).getNextStartedActivityForResult();
        // The camera activity is built from the app's own intent and only created, which is enough
        // for it to set its result.
        ActivityController<BarcodeActivity> camera = Robolectric.buildActivity(BarcodeActivity.class, scanning.intent).create();
        shadowOf(driver.activity).receiveResult(scanning.intent, shadowOf(camera.get()).getResultCode(),
                shadowOf(camera.get()).getResultIntent());
    }

    private void openCloud() throws Exception {
        driver.start();
        // Granted after start and before the cloud screen opens.
        shadowOf(driver.app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        driver.open(R.string.navigation_cloud_connect);
    }

    private String registrationStatus() {
        // A new, refreshed MqttPreferences on every call, since waitFor polls this many times.
        MqttPreferences prefs = new MqttPreferences(driver.app);
        prefs.refresh();
        return prefs.getPhoneRegistrationStatus();
    }

    @Test
    public void registeringStoresTheCertificateAndShowsRegistered() throws Exception {
        openCloud();
        scan(server.issueCode());
        driver.waitFor("the registration", () -> showing(R.id.layoutCloudRegistered));
        assertTrue(CertificateStore.hasStoredCertificate(driver.app));
        assertEquals(1, server.registered.size());
        // Waited for rather than asserted once, so the stored status may lag the screen change.
        driver.waitFor("the active status stored", () -> "active".equals(registrationStatus()));
    }

    @Test
    public void aCodeThatIsNotARegistrationCodeOrIsRefusedRegistersNothing() throws Exception {
        openCloud();
        // A page on the same server that is not a registration path; after a second of running,
        // nothing may show as registered.
        scan(server.base() + "/some/other/page");
        driver.idle(1000);
        assertFalse(showing(R.id.layoutCloudRegistered));
        // A registration path whose code the server never issued. The wait needs both a counted
        // refusal and the loading layout gone, and the extra 500 ms lets the screen settle.
        scan(server.base() + "/api/register/complete/not-issued");
        driver.waitFor("the refusal", () -> server.refused > 0 && !showing(R.id.layoutLoading));
        driver.idle(500);
        assertTrue(showing(R.id.layoutCloudUnreigsitered) && !showing(R.id.layoutCloudRegistered));
        assertFalse(CertificateStore.hasStoredCertificate(driver.app));
    }

    @Test
    public void theRegistrationStatusIsCheckedShownAndStored() throws Exception {
        openCloud();
        scan(server.issueCode());
        driver.waitFor("the registration", () -> showing(R.id.layoutCloudRegistered));
        String deviceId = server.registered.keySet().iterator().next();
        // Marking the one registered device inactive on the server and cycling pause and resume
        // relies on the screen checking the status again when it resumes.
        server.registered.put(deviceId, "inactive");
        driver.controller.pause().resume();
        driver.waitFor("the inactive status stored", () -> "inactive".equals(registrationStatus()));
        // With the device unknown to the server, the app is expected to drop its certificate and
        // show the unregistered layout.
        server.registered.remove(deviceId);
        driver.controller.pause().resume();
        driver.waitFor("the registration dropped", () -> showing(R.id.layoutCloudUnreigsitered)
                && !CertificateStore.hasStoredCertificate(driver.app));
    }

    /** Registers with a server that hands out this cloud's broker, then connects an instrument. */
    private StandInInstrument registerAndConnect(CloudSide cloud) throws Exception {
        // The server from startServer is stopped first. The replacement is the one the @After
        // method stops.
        server.stop();
        server = new RegistrationServer(cloud.endpoint());
        // AppDriver.instrument gives this instrument a CO reading of 35 and an O2 reading of 209,
        // the values checked in the published status.
        StandInInstrument instrument = AppDriver.instrument("00:11:22:33:44:55", "Ann");
        openCloud();
        scan(server.issueCode());
        driver.waitFor("the registration", () -> showing(R.id.layoutCloudRegistered));
        driver.connect(instrument);
        return instrument;
    }

    /** The last message the app published on the topic ending so. */
    private static org.json.JSONObject last(CloudSide cloud, String topicEnd) throws Exception {
        // Searches from newest to oldest. Each message is a topic and a JSON payload split at the
        // first space. For example, "x/1234/status {...}" matches "/1234/status". A message with
        // no space makes substring throw.
        for (int i = cloud.received.size() - 1; i >= 0; i--) {
            String message = cloud.received.get(i);
            if (message.substring(0, message.indexOf(' ')).endsWith(topicEnd)) {
                return new org.json.JSONObject(message.substring(message.indexOf(' ') + 1));
            }
        }
        throw new AssertionError("nothing on " + topicEnd);
    }

    @Test
    public void theConnectedInstrumentIsPublishedToTheCloud() throws Exception {
        // Stopped in finally, since the @After method does not know about this broker.
        CloudSide cloud = new CloudSide();
        try {
            StandInInstrument instrument = registerAndConnect(cloud);
            // All three topics must arrive before any is read, as last throws when a topic has no
            // message.
            driver.waitFor("the instrument on the broker", () -> cloud.hasMessageOn("/1234/connection_state")
                    && cloud.hasMessageOn("/1234/config") && cloud.hasMessageOn("/1234/status"));
            // what the app read from the instrument: its serial, name, battery, sensors and readings
            org.json.JSONObject state = last(cloud, "/1234/connection_state");
            assertEquals("1234", state.getString("serial"));
            assertEquals("CONNECTED", state.getString("state"));
            assertEquals("Ann", last(cloud, "/1234/config").getJSONObject("instConfig").getString("nameUser"));
            org.json.JSONObject status = last(cloud, "/1234/status");
            assertEquals("1234", status.getJSONObject("instStatus").getString("serial"));
            assertEquals(80, status.getJSONObject("instStatus").getInt("batteryPercentRemaining"));
            // Two, because this instrument was built without withH2S.
            assertEquals(2, status.getJSONObject("instStatus").getInt("numberInstalledSensors"));
            org.json.JSONArray sensors = status.getJSONArray("sensStatus");
            assertEquals("CO 35, O2 209", sensors.getJSONObject(0).getString("name") + " " + sensors.getJSONObject(0).getInt("read")
                    + ", " + sensors.getJSONObject(1).getString("name") + " " + sensors.getJSONObject(1).getInt("read"));
            // Opens the cloud screen again, as connecting moved the app to the live readings.
            driver.open(R.string.navigation_cloud_connect);
            com.miverex.a4x_a5x.app.ButtonWithSwitch location = driver.activity.findViewById(R.id.switchLocationEnabledPreferences);
            // location updates turned on, then off (from off, whatever the switch showed)
            location.setChecked(false);
            // Marks where the list ends, so only messages published after the switch turns on are
            // searched. For example, with 5 received, subList(5, size) skips those 5.
            int off = cloud.received.size();
            location.setChecked(true);
            driver.waitFor("location on", () -> cloud.received.subList(off, cloud.received.size()).toString()
                    .contains("\"isEnabled\":true"));
            int on = cloud.received.size();
            location.setChecked(false);
            driver.waitFor("location off", () -> cloud.received.subList(on, cloud.received.size()).toString()
                    .contains("\"isEnabled\":false"));
        } finally {
            cloud.stop();
        }
    }

    @Test
    public void aRemoteEvacuationReachesTheInstrumentAndIsCleared() throws Exception {
        CloudSide cloud = new CloudSide();
        try {
            StandInInstrument instrument = registerAndConnect(cloud);
            String thing = "devices/" + server.registered.keySet().iterator().next();
            cloud.requestEvacuation(thing, true);
            driver.waitFor("the evacuation at the instrument", () -> instrument.evacuating);
            cloud.requestEvacuation(thing, false);
            driver.waitFor("the evacuation cleared at the instrument", () -> !instrument.evacuating);
        } finally {
            cloud.stop();
        }
    }
}
