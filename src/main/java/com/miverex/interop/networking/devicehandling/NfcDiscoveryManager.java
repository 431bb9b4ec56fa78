/*
 * Watches for NFC tags while an activity is in the foreground, reads NfcV tags and republishes
 * their contents as an app-local broadcast. startDiscovery turns on foreground dispatch, which
 * routes tag intents back to the same activity. The activity must then pass them to handleIntent,
 * which reads all blocks, parses them into NfcMessage objects and broadcasts an NfcDevice.
 * stopDiscovery turns dispatch off, and the dispatchEnabled flag, which isDiscovering reports,
 * records whether dispatch is on.
 */
package com.miverex.interop.networking.devicehandling;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.NfcV;
import android.os.Bundle;

import com.miverex.interop.networking.connection.Logger;
import com.miverex.interop.networking.nfc.NfcMessage;
import com.miverex.interop.networking.nfc.NfcTagReader;

public class NfcDiscoveryManager implements NfcDiscovery {

    private static final String TAG = "com.miverex.interop.networking.devicehandling.g";

    private final Activity activity;
    private final String[][] techLists;
    private final IntentFilter[] intentFilters;
    private PendingIntent pendingIntent;

    private NfcAdapter nfcAdapter;

    private Boolean dispatchEnabled = false;

    public NfcDiscoveryManager(IntentListener intentListener) {
        // The listener must be an Activity; any other implementation makes this cast throw
        // ClassCastException.
        this.activity = (Activity) intentListener;

        // Type 5 (NfcV)
        techLists = new String[][] {new String[] { NfcV.class.getName() }};
        // Passed to enableForegroundDispatch together with the NfcV tech list above.
        intentFilters = new IntentFilter[]{ new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED)};
    }

    /**
     * Indicate if NFC Discovery is supported on this hardware.
     * @return  True if the device supports NFC discovery.
     */
    @Override
    public Boolean isEnabled() {
        // A non-null adapter means the hardware has NFC; whether NFC is switched on is not
        // checked.
        return getNfcAdapter() != null;
    }

    /**
     * Indicates if discovery is in progress.
     * @return True if discovery is in progress.
     */
    @Override
    public Boolean isDiscovering() {
        return dispatchEnabled;
    }

    /**
     * Begin looking for NFC devices.
     */
    @Override
    public void startDiscovery() {
        if (isDiscovering() || !isEnabled()) {
            return;
        }

        // The flag is set before dispatch is enabled and cleared again if enabling throws, so a
        // failed start leaves isDiscovering false.
        dispatchEnabled = true;
        try {
            pendingIntent =
                    PendingIntent.getActivity(activity, 0,
                            new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                            0);
            getNfcAdapter().enableForegroundDispatch(activity, pendingIntent, intentFilters, techLists);
        } catch (Exception ex) {
            dispatchEnabled = false;
            throw ex;
        }
    }

    /**
     * Stop looking for NFC devices, if it is running.
     */
    @Override
    public void stopDiscovery() {
        if (!dispatchEnabled) {
            return;
        } else if (!isEnabled()) {
            return;
        }

        dispatchEnabled = false;
        getNfcAdapter().disableForegroundDispatch(activity);
    }

    /**
     * Forwards to {@link #stopDiscovery()}.
     */
    @Override
    public void close() {
        stopDiscovery();
    }

    @Override
    public void handleIntent(Intent intent) {
        String action = intent.getAction();
        if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action) || NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {
            Logger.info(TAG, "Found card");
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            // NfcV.get returns null for tags that do not support NfcV, and those tags are ignored.
            NfcV nfcTag = NfcV.get(tag);

            if (nfcTag != null) {
                NfcMessage[] messages = null;

                try {
                    messages = readMessages(nfcTag);
                    if (messages == null) {
                        Logger.debug(TAG, "No messages read");
                    } else {
                        Logger.debug(TAG, "Found " + messages.length + " messages");
                    }
                } catch (Exception ex) {
                    Logger.error(TAG, "Error reading NFC card: " + ex);
                    // A read failure still broadcasts the device, with an empty message array; a
                    // null result from the reader also broadcasts, with null messages.
                    messages = new NfcMessage[0];
                }

                sendDeviceBroadcast("com.miverex.device.ACTION_NFC_V_FOUND",
                        new NfcDevice(tag, messages));
            }
        }
    }

    private void sendDeviceBroadcast(String action, INfcDevice device) {
        Intent intent = new Intent();
        intent.setAction(action);
        // Delivery is limited to this app's package.
        intent.setPackage(activity.getPackageName());

        if (device != null) {
            Bundle deviceBundle = new Bundle();
            deviceBundle.putParcelable("com.miverex.device.nfc.EXTRA_DEVICE", device);
            intent.putExtras(deviceBundle);
        }

        activity.sendBroadcast(intent);
    }

    private NfcAdapter getNfcAdapter() {
        if (nfcAdapter == null) {
            nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
        }
        return nfcAdapter;
    }

    private NfcMessage[] readMessages(NfcV card) {
        // A null block read is passed up as null, which handleIntent logs as no messages read.
        byte[] data = NfcTagReader.readAllBlocks(card);
        if (data == null) {
            return null;
        }

        return NfcMessage.fromBytes(data);
    }

}
