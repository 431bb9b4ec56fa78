package com.miverex.a4x_a5x.app;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.instrument.ShadowInstrumentDevice;
import stubs.instrument.StandInInstrument;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowInstrumentDevice.class)
public class StartTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void stop() throws Exception {
        driver.stop();
    }

    @Test
    public void bluetoothSearchConnectsAndShowsLiveReadings() throws Exception {
        StandInInstrument instrument = AppDriver.instrument("00:11:22:33:44:55", "Ann");
        driver.start();
        driver.connect(instrument);
        driver.assertShows("CO | PPM");
        driver.assertShows("35");
        driver.assertShows("O2 | %VOL");
    }
}
