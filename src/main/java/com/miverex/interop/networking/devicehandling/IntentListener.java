/*
 * Callback taking a newly delivered Intent; NfcDiscoveryManager casts it to its Activity.
 */
package com.miverex.interop.networking.devicehandling;

import android.content.Intent;

public interface IntentListener {
    void onNewIntent(Intent intent);
}
