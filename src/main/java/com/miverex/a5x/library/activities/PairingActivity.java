/*
 * Runs a Bluetooth search through BtDiscoveryManager and lists the devices found, one card each
 * with a pair button. A receiver, registered from onStart to onStop, merges found and changed
 * devices into the list by address and updates the status text when discovery finishes. Each
 * search first checks that Bluetooth is on, otherwise offering to enable it or to exit. Picking a
 * device stops the search and finishes the activity with that device as the result.
 */
package com.miverex.a5x.library.activities;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miverex.a5x.library.LibraryResources;
import com.miverex.interop.networking.devicehandling.BtDiscoveryManager;
import com.miverex.interop.networking.devicehandling.IBtDevice;

import java.util.ArrayList;

/**
 * Finds instruments through a Bluetooth search and returns the one the user picks as
 * com.miverex.device.EXTRA_DEVICE with RESULT_PAIRED; RESULT_EXIT asks the caller to close the app.
 */
public class PairingActivity extends AppCompatActivity {
    /**
     * Both codes start at RESULT_FIRST_USER, clear of RESULT_OK and RESULT_CANCELED; leaving with
     * the back button returns RESULT_CANCELED and no device.
     */
    public static final int RESULT_PAIRED = Activity.RESULT_FIRST_USER;
    public static final int RESULT_EXIT = Activity.RESULT_FIRST_USER + 1;

    /**
     * Devices in the order first seen, one entry per address; the adapter reads this list
     * directly.
     */
    private final ArrayList<IBtDevice> devices = new ArrayList<>();
    private BtDiscoveryManager discovery;
    private TextView status;
    private View noDevices;
    private RecyclerView.Adapter<DeviceHolder> adapter;

    private final BroadcastReceiver deviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            IBtDevice device = intent.getParcelableExtra("com.miverex.device.EXTRA_DEVICE");
            // A finished search only refreshes the status and the empty view, so any device in
            // that broadcast is ignored.
            if ("com.miverex.device.ACTION_DISCOVERY_FINISHED".equals(intent.getAction())) {
                showState();
                return;
            }
            if (device == null) {
                return;
            }
            // A device seen again replaces its entry at the same position, so a changed broadcast
            // updates its card instead of adding another.
            int index = indexOf(device);
            if (index < 0) {
                devices.add(device);
            } else {
                devices.set(index, device);
            }
            // The whole list is refreshed because an addition and an in-place replacement take the
            // same path.
            adapter.notifyDataSetChanged();
            showState();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LibraryResources.LayoutResources.activity_pairing);
        ViewGroup container = (ViewGroup) findViewById(LibraryResources.IdResources.container);
        // The list layout is inflated into the container and attached at once, so the views below
        // are found through the activity.
        LayoutInflater.from(this).inflate(LibraryResources.LayoutResources.fragment_pairing, container, true);
        status = (TextView) findViewById(LibraryResources.IdResources.discovery_status);
        noDevices = findViewById(LibraryResources.IdResources.discovery_no_devices_layout);
        RecyclerView list = (RecyclerView) findViewById(LibraryResources.IdResources.my_recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<DeviceHolder>() {
            @Override
            public DeviceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new DeviceHolder(LayoutInflater.from(parent.getContext())
                        .inflate(LibraryResources.LayoutResources.bt_device_card, parent, false));
            }

            @Override
            public void onBindViewHolder(DeviceHolder holder, int position) {
                holder.bind(devices.get(position));
            }

            @Override
            public int getItemCount() {
                return devices.size();
            }
        };
        list.setAdapter(adapter);
        discovery = new BtDiscoveryManager(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter("com.miverex.device.ACTION_BT_DEVICE_FOUND");
        filter.addAction("com.miverex.device.ACTION_BT_DEVICE_CHANGED");
        filter.addAction("com.miverex.device.ACTION_DISCOVERY_FINISHED");
        // Registered on the Context rather than LocalBroadcastManager, for the two device actions
        // and the end of discovery.
        registerReceiver(deviceReceiver, filter);
        // Searching on each start means that coming back to the screen after it was stopped begins
        // a fresh search.
        search();
    }

    @Override
    protected void onStop() {
        // Discovery is closed while the screen is stopped, and onStart searches again.
        discovery.close();
        unregisterReceiver(deviceReceiver);
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(LibraryResources.MenuResources.menu_pairing, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == LibraryResources.IdResources.menu_refresh) {
            search();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void search() {
        // With Bluetooth off no search starts: the status says so, and the dialog offers the
        // system enable request or leaving the app.
        if (!discovery.isEnabled()) {
            showState();
            new AlertDialog.Builder(this)
                    .setTitle(LibraryResources.StringResources.bluetooth_required)
                    .setMessage(LibraryResources.StringResources.bluetooth_required_message)
                    .setPositiveButton(LibraryResources.StringResources.enable_bluetooth, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
                        }
                    })
                    .setNegativeButton(LibraryResources.StringResources.exit_app, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // RESULT_EXIT carries no data; it only tells the caller to close the
                            // app.
                            setResult(RESULT_EXIT);
                            finish();
                        }
                    })
                    .show();
            return;
        }
        discovery.startDiscovery();
        showState();
    }

    private void showState() {
        if (!discovery.isEnabled()) {
            status.setText(LibraryResources.StringResources.discovery_bluetooth_off);
        } else if (discovery.isDiscovering()) {
            status.setText(LibraryResources.StringResources.discovery_searching);
        } else {
            status.setText("");
        }
        // The no-devices view appears only when the list is empty and no search is running, so it
        // stays hidden while a search has found nothing yet.
        noDevices.setVisibility(devices.isEmpty() && !discovery.isDiscovering() ? View.VISIBLE : View.GONE);
    }

    private int indexOf(IBtDevice device) {
        for (int i = 0; i < devices.size(); i++) {
            // Devices are matched by address alone; the name plays no part in finding an entry.
            if (devices.get(i).getAddress().equals(device.getAddress())) {
                return i;
            }
        }
        return -1;
    }

    private void pair(IBtDevice device) {
        // The search is stopped before the device is returned, so discovery does not go on after
        // the screen closes.
        discovery.stopDiscovery();
        Intent result = new Intent();
        result.putExtra("com.miverex.device.EXTRA_DEVICE", device);
        setResult(RESULT_PAIRED, result);
        finish();
    }

    /**
     * One card per device; the click listener is set on every bind because a recycled holder may
     * show a different device.
     */
    private class DeviceHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final TextView address;
        private final View pairButton;

        DeviceHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(LibraryResources.IdResources.text_deviceName);
            address = (TextView) view.findViewById(LibraryResources.IdResources.text_macAddress);
            pairButton = view.findViewById(LibraryResources.IdResources.pair_button);
        }

        void bind(final IBtDevice device) {
            name.setText(device.getName());
            address.setText(device.getAddress());
            pairButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pair(device);
                }
            });
        }
    }
}
