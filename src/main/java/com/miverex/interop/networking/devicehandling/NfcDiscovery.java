/*
 * NFC discovery that also processes intents carrying scanned tags.
 */
package com.miverex.interop.networking.devicehandling;

import android.content.Intent;

public interface NfcDiscovery extends DeviceDiscovery {

    void handleIntent(Intent intent);
}
