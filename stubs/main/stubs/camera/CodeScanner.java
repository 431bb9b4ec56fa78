package stubs.camera;

import android.content.Context;

/**
 * Stand-in for the phone's camera and its code scanner (a device, not available here): the code
 * "in front of the camera" is the one the run shows it, through show() or the system property
 * stubs.camera.code; none gives null, as a cancelled scan does.
 */
public class CodeScanner {
    private static volatile String shownCode;

    public static void show(String code) {
        shownCode = code;
    }

    public static String scan(Context context) {
        return shownCode != null ? shownCode : System.getProperty("stubs.camera.code");
    }
}
