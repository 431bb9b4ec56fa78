/*
 * Handles a disconnect action from a notification in two steps: it opens MainActivity with a
 * disconnect flag, then sends a local broadcast asking instruments to disconnect.
 */
package com.miverex.a4x_a5x.app.monitors;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.miverex.a4x_a5x.app.MainActivity;

public class DisconnectFromNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // start the app
        Intent openActivity = new Intent(context, MainActivity.class);
        openActivity.putExtra("com.miverex.disconnect.from.notification", true);
        // NEW_TASK is required because the activity is started from a receiver's context rather
        // than from an activity.
        openActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(openActivity);

        Intent mqttDisconnect = new Intent("com.miverex.disconnect.from.notification");

        boolean useSingleDevice = intent.getBooleanExtra("com.miverex.disconnect.single.device", false);
        // The single-device flag from the incoming intent, false when absent, is forwarded under
        // an extra whose key equals the action name.
        mqttDisconnect.putExtra("com.miverex.disconnect.from.notification", useSingleDevice);

        // tell instruments to disconnect
        LocalBroadcastManager.getInstance(context).sendBroadcast(mqttDisconnect);


    }
}
