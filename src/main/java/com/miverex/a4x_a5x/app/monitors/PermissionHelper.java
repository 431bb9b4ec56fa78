/*
 * Runtime-permission helpers for an activity: one asks the system for a set of permissions at once
 * or, when every permission has a rationale to show, first shows a snackbar whose OK action makes
 * the same request; the other reports whether a single permission is granted.
 */
package com.miverex.a4x_a5x.app.monitors;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.miverex.a4x_a5x.app.R;
import com.miverex.a4x_a5x.app.views.SnackbarBuilder;
import com.miverex.interop.networking.connection.Logger;

public class PermissionHelper
{
    public static void requestPermissionsWithSnackbar(final Activity activity, String tag, String message, final String[] permissions, final int requestCode, int duration)
    {
        Logger.warn(tag, message);

        // Becomes true if any permission has no rationale to show, for example one never asked
        // before, and then the system dialog is requested straight away.
        boolean doesNeedPermissions = false;
        for (String permission : permissions)
            doesNeedPermissions |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);

        if (doesNeedPermissions)
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        else
        {
            View.OnClickListener onClickListener = new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    ActivityCompat.requestPermissions(activity, permissions, requestCode);
                }
            };

            // The snackbar hangs off the view with id snackbar_coordinator, and the request is
            // only made once the user taps OK.
            View coordinatorLayout = activity.findViewById(R.id.snackbar_coordinator);
            SnackbarBuilder.make(coordinatorLayout, duration, -2).setAction(R.string.ok, onClickListener).show();
        }
    }

    public static boolean hasPermission(Activity activity, String permission)
    {
        // Before Android 6.0 permissions are granted at install time, so older devices report true
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            return (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED);
        else
            return true;
    }
}
