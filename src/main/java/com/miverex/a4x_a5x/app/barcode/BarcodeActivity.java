package com.miverex.a4x_a5x.app.barcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import stubs.camera.CodeScanner;

/**
 * Scans the cloud registration code with the camera and returns its text as the result extra
 * "URI"; no code gives RESULT_CANCELED.
 */
public class BarcodeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity finishes in onCreate, so it shows no screen of its own.
        String code = CodeScanner.scan(this);
        if (code == null) {
            setResult(RESULT_CANCELED);
        } else {
            // Callers read the scanned text from the "URI" extra.
            setResult(RESULT_OK, new Intent().putExtra("URI", code));
        }
        finish();
    }
}
