package stubs.start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.nfc.NfcAdapter;
import android.view.View;

import com.miverex.a4x_a5x.app.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubs.instrument.ShadowInstrumentDevice;
import stubs.instrument.ShadowInstrumentTag;
import stubs.instrument.StandInInstrument;

/**
 * STAND-IN for the phone that starts the app, doing the host's part only: Robolectric creates
 * MainActivity, this runs the main looper, writes a screenshot of each screen reached to
 * target/start/ and prints its visible texts. With -Dstart.tap=true it then holds the stand-in
 * instrument's NFC tag to the phone, as a user does on the pairing screen.
 *
 *     mvn -B test -Dtest=StartHost [-Dstart.tap=true]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowInstrumentDevice.class, ShadowInstrumentTag.class})
public class StartHost {
    private final AppDriver driver = new AppDriver();

    @Test
    public void start() throws Exception {
        shadowOf(driver.app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(driver.app)).setEnabled(true);
        driver.launch();
        show("1-splash");
        driver.idle(2000);
        show("2-pairing");
        if (Boolean.getBoolean("start.tap")) {
            StandInInstrument instrument = AppDriver.instrument("00:11:22:33:44:55", "Ann");
            driver.instruments.add(instrument);
            // Pausing before the new intent and resuming after it follows how Android delivers
            // onNewIntent to a running activity.
            driver.controller.pause().newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED)
                    .putExtra(NfcAdapter.EXTRA_TAG, instrument.tag())).resume();
            driver.waitFor("live readings", () -> driver.shows("CO | PPM"));
            driver.idle(1000);
            show("3-live-readings");
        }
        driver.stop();
    }

    private void show(String name) throws Exception {
        View screen = driver.activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/start", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + name + " (" + file + ")");
        for (String text : driver.texts()) {
            System.out.println("   " + text);
        }
    }
}
