/*
 * Scans for nearby Bluetooth devices with the default adapter and republishes what it finds as
 * broadcasts limited to this app's package, each carrying a parcelled BtDevice. startDiscovery
 * registers a receiver for found, name-changed and discovery-finished events before asking the
 * adapter to scan. The receiver forwards each event and unregisters itself when the scan finishes.
 * stopDiscovery and close send the finished broadcast themselves while the receiver is still
 * registered, then unregister it and cancel the scan. The receiverRegistered flag, changed only
 * inside the synchronized register and unregister methods, keeps the receiver registered at most
 * once.
 */
package com.miverex.interop.networking.devicehandling;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.miverex.interop.networking.connection.Logger;

@SuppressWarnings("WeakerAccess")
public class BtDiscoveryManager implements BtDiscovery {
    private static final String TAG = "com.miverex.interop.networking.devicehandling.a";

    private final Context context;
    /**
     * True while discoveryReceiver is registered with the context; checked so the receiver is
     * never registered or unregistered twice.
     */
    private Boolean receiverRegistered = false;
    private BluetoothAdapter bluetoothAdapter;
    private BroadcastReceiver discoveryReceiver;

    public BtDiscoveryManager(Context context) {
        this.context = context;
    }

    /**
     * Indicate if bluetooth is enabled.
     *
     * @return True if bluetooth is enabled.
     */
    @Override
    public Boolean isEnabled() {
        // The adapter is null when the platform reports no Bluetooth, so that check must come
        // before isEnabled is called on it.
        return getAdapter() != null && getAdapter().isEnabled();
    }

    /**
     * Indicates if discovery is in progress.
     *
     * @return true if discovery is in progress.
     */
    @Override
    public Boolean isDiscovering() {
        // isEnabled runs first, so getAdapter() is known to be non-null here.
        return isEnabled() && getAdapter().isDiscovering();
    }

    /**
     * Begin discovering bluetooth devices. If discovery is already running or if bluetooth is
     * disabled, this method does nothing.
     */
    @Override
    public void startDiscovery() {
        if (isDiscovering() || !isEnabled()) {
            return;
        }

        // The receiver is built once and reused across later scans.
        if (discoveryReceiver == null) {
            discoveryReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent == null) {
                        return;
                    }

                    String action = intent.getAction();

                    BtDevice device;
                    switch (action) {
                        case BluetoothDevice.ACTION_FOUND:
                            device = toBtDevice((BluetoothDevice)intent.getParcelableExtra(
                                    BluetoothDevice.EXTRA_DEVICE));
                            Logger.debug(TAG, "Found device: " + device);
                            sendDeviceBroadcast("com.miverex.device.ACTION_BT_DEVICE_FOUND",
                                    device);
                            break;
                        case BluetoothDevice.ACTION_NAME_CHANGED:
                            device = toBtDevice((BluetoothDevice)intent.getParcelableExtra(
                                    BluetoothDevice.EXTRA_DEVICE));
                            Logger.debug(TAG, "Name changed: " + device);
                            sendDeviceBroadcast("com.miverex.device.ACTION_BT_DEVICE_CHANGED",
                                    device);
                            break;
                        case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                            Logger.debug(TAG, "Discovery finished");
                            sendDeviceBroadcast("com.miverex.device.ACTION_DISCOVERY_FINISHED",
                                    null);
                            // The scan is over, so the receiver removes itself; the next
                            // startDiscovery registers it again.
                            unregisterDiscoveryReceiver();
                            break;
                    }
                }
            };
        }

        // Registered before the scan starts so no early found events are missed.
        registerDiscoveryReceiver();

        try {
            getAdapter().startDiscovery();
        } catch (Exception ex) {
            // If the adapter refuses to start, the receiver is removed again and the same
            // exception is rethrown.
            unregisterDiscoveryReceiver();
            throw ex;
        }
    }

    /**
     * Stop discovery if it is running, or do nothing if it is not.
     */
    @Override
    public void stopDiscovery() {
        // The finished broadcast is sent here only while a started scan is still being listened
        // to, so listeners are not told twice.
        if (receiverRegistered) {
            sendDeviceBroadcast("com.miverex.device.ACTION_DISCOVERY_FINISHED", null);
        }
        // Unregistering before cancelDiscovery means the adapter's own finished event is not
        // forwarded again after the broadcast above.
        unregisterDiscoveryReceiver();

        if (isDiscovering()) {
            getAdapter().cancelDiscovery();
        }
    }

    /**
     * Stops discovery. Shortcut for calling {@link #stopDiscovery()}.
     */
    @Override
    public void close() {
        stopDiscovery();
    }

    private synchronized void registerDiscoveryReceiver() {
        if (receiverRegistered) {
            return;
        }

        IntentFilter iFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        iFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        iFilter.addAction(BluetoothDevice.ACTION_NAME_CHANGED);
        context.registerReceiver(discoveryReceiver, iFilter);
        Logger.debug(TAG, "Registering discovery receiver");

        receiverRegistered = true;
    }

    private synchronized void unregisterDiscoveryReceiver() {
        if (!receiverRegistered) {
            return;
        }

        // The flag is cleared first, so a later call returns early even if unregisterReceiver
        // throws.
        receiverRegistered = false;
        context.unregisterReceiver(discoveryReceiver);
        Logger.debug(TAG, "Unregistering discovery receiver");
    }

    private BtDevice toBtDevice(BluetoothDevice device) {
        return new BtDevice(device.getAddress(), device.getName());
    }

    private void sendDeviceBroadcast(String action, IDevice device) {
        Intent intent = new Intent();
        intent.setAction(action);
        // Setting the package limits delivery to receivers in this app.
        intent.setPackage(context.getPackageName());

        // The finished event passes null and goes out with no extras.
        if (device != null) {
            Bundle deviceBundle = new Bundle();
            deviceBundle.putParcelable("com.miverex.device.EXTRA_DEVICE", device);
            intent.putExtras(deviceBundle);
        }

        context.sendBroadcast(intent);
    }

    private BluetoothAdapter getAdapter() {
        if (bluetoothAdapter == null) {
            // Looked up once and cached; it stays null on hardware without Bluetooth, so the next
            // call looks it up again.
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }

        return bluetoothAdapter;
    }
}
