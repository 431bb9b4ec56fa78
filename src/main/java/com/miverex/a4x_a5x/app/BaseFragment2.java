/*
 * Runs a password check against one Bluetooth device over local broadcasts and tells a selection
 * listener the outcome. The device comes from the fragment arguments in onCreate, and subclasses
 * call requestPasswordCheck to send a request carrying that device and the password. Between
 * onStart and onStop a receiver listens for command results for the same device and routes a pass
 * or fail to handlePasswordSuccess or handlePasswordFailure. Those call the subclass hook first
 * and then the listener, which onStart resolves from the target fragment or the parent.
 */
package com.miverex.a4x_a5x.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.miverex.interop.networking.devicehandling.IBtDevice;
import com.miverex.interop.networking.devicehandling.IDevice;

public abstract class BaseFragment2 extends Fragment {
    protected IBtDevice device;

    protected SelectionListener listener;

    /**
     * Drops intents with no device extra or for any other device. A result with no commandType
     * extra is ignored. A missing result extra reads as false, so it is handled as a failure.
     */
    private BroadcastReceiver commandReceiver = new BroadcastReceiver() {
        @SuppressWarnings("PointlessBooleanExpression")
        @Override
        public void onReceive(Context context, Intent intent) {
            if(!intent.hasExtra("com.miverex.altair.extra.device"))
                return;

            IDevice d = intent.getParcelableExtra("com.miverex.altair.extra.device");
            if(d == null || d.equals(device) == false)
                return;

            switch(intent.getAction()) {
                case "com.miverex.altair.command.results":
                    if(intent.hasExtra("com.miverex.altair.extra.commandType") == false)
                        break;

                    int commandType = intent.getIntExtra("com.miverex.altair.extra.commandType", 0);
                    // 314 is the password check command
                    if(commandType == 314) {
                        boolean result = intent.getBooleanExtra("com.miverex.altair.extra.result", false);
                        if(result == true)
                            handlePasswordSuccess();
                        else
                            handlePasswordFailure();
                    }
                    break;
            }
        }
    };

    /**
     * The subclass hook runs before the listener hears onDeselected, so the subclass can update
     * its own views first.
     */
    protected void handlePasswordFailure() {
        this.onPasswordFailure();
        if(this.listener != null)
            this.listener.onDeselected();
    }

    protected abstract void onPasswordFailure();
    protected abstract void onPasswordSuccess();

    /**
     * Shows a toast, then the subclass hook, then onSelected on the listener if one was found in
     * onStart.
     */
    protected void handlePasswordSuccess() {
        Toast.makeText(this.getActivity(), this.getText(R.string.password_valid), Toast.LENGTH_SHORT).show();
        this.onPasswordSuccess();
        if(this.listener != null)
            this.listener.onSelected();
    }

    /**
     * The device extra lets the reply be matched by commandReceiver's equals check. getActivity
     * must be non-null here, so the fragment has to be attached.
     */
    protected void requestPasswordCheck(int password) {
        Intent intent = new Intent("com.miverex.altair.request.passwordCheck");
        intent.putExtra("com.miverex.altair.extra.device", device);
        intent.putExtra("com.miverex.altair.extra.password", password);

        LocalBroadcastManager.getInstance(this.getActivity().getApplicationContext()).sendBroadcast(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = this.getArguments();
        // With no arguments, device stays null and no result broadcast can pass the device check.
        if(arguments != null)
            this.device = arguments.getParcelable("com.miverex.a5xApp.device");
    }

    @Override
    public void onStart() {
        super.onStart();

        IntentFilter commandIntentFilter = new IntentFilter("com.miverex.altair.command.results");
        LocalBroadcastManager.getInstance(this.getActivity().getApplicationContext()).registerReceiver(this.commandReceiver, commandIntentFilter);

        // Whatever getTargetFragment() returns must be a SelectionListener or null, or this cast throws
        // ClassCastException. getParentFragment() is used only as a fallback when it implements the interface.
        this.listener = (SelectionListener)this.getTargetFragment();
        if(this.listener == null && this.getParentFragment() instanceof SelectionListener)
            this.listener = (SelectionListener)this.getParentFragment();
    }

    @Override
    public void onStop() {
        // Unregisters the receiver that onStart registered, so the two calls stay paired. The
        // listener is cleared here and found again on the next onStart.
        LocalBroadcastManager.getInstance(this.getActivity().getApplicationContext()).unregisterReceiver(this.commandReceiver);
        this.listener = null;
        super.onStop();
    }
}
