/*
 * Robolectric tests that start the app through AppDriver, connect a StandInInstrument with a fixed
 * address and the name Ann, then change that instrument's data or link and wait for the app's
 * notifications or reconnections to follow. Each test gets a new driver and instrument from the
 * fields. stop runs after every test. The notification tests pause the activity through
 * driver.controller before they change the readings.
 */
package com.miverex.a4x_a5x.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.instrument.InstrumentProto;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.instrument.ShadowInstrumentDevice;
import stubs.instrument.StandInInstrument;

/** The monitors that MainActivity starts with the instrument's service, fed by the stand-in instrument. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowInstrumentDevice.class)
public class MonitorsTest {
    private final AppDriver driver = new AppDriver();
    /**
     * The address and name matter beyond setup. The alarm test looks for "Ann" among notification
     * titles. The boot test builds a second instrument with the same pair, so the app can find it
     * as the last instrument it connected.
     */
    private final StandInInstrument instrument = AppDriver.instrument("00:11:22:33:44:55", "Ann");

    @After
    public void stop() throws Exception {
        driver.stop();
    }

    @Test
    public void anAlarmRaisesItsNotificationAndItsEndRemovesIt() throws Exception {
        // no calibration or bump reminders, whose due dates would raise alarms of their own
        instrument.info = instrument.info.toBuilder().setEnabled(false).setMuted(false).build();
        driver.start();
        driver.connect(instrument);
        driver.controller.pause();
        // Only the first reading's sample count is changed. Setting it to 0x02 is expected to
        // raise a notification titled with the instrument's name, and putting it back to 0 below
        // is expected to remove that notification.
        instrument.readings.set(0, instrument.readings.get(0).toBuilder().setSampleCount(0x02).build());
        driver.waitFor("the alarm notification", () -> driver.notificationTitles().contains("Ann"));
        instrument.readings.set(0, instrument.readings.get(0).toBuilder().setSampleCount(0).build());
        driver.waitFor("the alarm's end", () -> !driver.notificationTitles().contains("Ann"));
    }

    @Test
    public void theDueRemindersFollowTheIntervalsOfTheSettingsPages() throws Exception {
        // calibration due on, every 30 days, last 40 days ago: due; bump every 30 days, last 25 days ago: not due
        instrument.info = instrument.info.toBuilder().setEnabled(true).setPriority(30).setMuted(true).setGain(30).setCalibrated(false).build();
        for (int i = 0; i < instrument.readings.size(); i++) {
            instrument.readings.set(i, instrument.readings.get(i).toBuilder().setCount(AppDriver.packedDate(40)).build());
        }
        instrument.status = instrument.status.toBuilder().setLevel(AppDriver.packedDate(25)).build();
        driver.start();
        driver.connect(instrument);
        driver.controller.pause();
        driver.waitFor("the calibration reminder", () -> driver.notificationTexts().contains("Calibration due;"));
        assertFalse(driver.notificationTexts().contains("Bump test due"));
    }

    @Test
    public void aLostLinkIsReconnected() throws Exception {
        driver.start();
        driver.connect(instrument);
        // connections counts the connects the instrument has received. After the test's own
        // connect it is 1, so any value above 1 means the app connected again by itself after
        // dropLink.
        instrument.dropLink();
        driver.waitFor("the reconnection", () -> instrument.connections > 1);
    }

    @Test
    public void withAutoStartOnABootReconnectsTheLastInstrument() throws Exception {
        driver.start();
        driver.connect(instrument);
        driver.open(R.string.navigation_app_settings);
        // Auto-start is switched on before the driver stops, so the setting has to outlive the
        // activity for the later boot broadcast to act on it.
        driver.activity.findViewById(R.id.switch_auto_start).performClick();
        driver.stop();
        StandInInstrument again = AppDriver.instrument("00:11:22:33:44:55", "Ann");
        // A new object with the same address is offered after the stop. A connection counted on it
        // shows that the boot path found and reconnected the remembered instrument without the
        // test calling connect.
        driver.instruments.add(again);
        // the system's broadcast reaches the receiver the manifest declares
        driver.app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        driver.waitFor("the reconnection after the boot", () -> again.connections > 0);
    }
}
