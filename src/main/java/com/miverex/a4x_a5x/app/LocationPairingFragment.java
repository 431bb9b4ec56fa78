/*
 * Drives the search control that starts instrument pairing: the tap handler set by
 * updateSearchClickListener runs a rationale dialog, a location-provider check and a runtime
 * permission request, then launches PairingActivity from the host activity. The chain can stop at
 * any step for a dialog, a settings screen or a prompt, and onPermissionResult launches pairing
 * once a grant is confirmed. permissionChecker is set only in updateSearchClickListener, so a
 * subclass must call it, with searchView already assigned, before any tap or permission result
 * arrives.
 */
package com.miverex.a4x_a5x.app;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.miverex.a4x_a5x.app.logging.StatusUtils;
import com.miverex.a4x_a5x.app.monitors.LocationMonitor;
import com.miverex.a4x_a5x.app.monitors.PermissionHelper;
import com.miverex.a5x.library.activities.PairingActivity;
import com.miverex.interop.networking.connection.Logger;

public class LocationPairingFragment extends AnimatedView implements MainActivity.PermissionResultListener {
    private static final String TAG = PairingNoNfcFragment.class.getName();

    private LocationMonitor permissionChecker;
    protected View searchView;
    protected View rootView;

    /**
     * On API 23 and later, a held permission goes straight to ensureLocationEnabled; otherwise a
     * rationale dialog is shown whose OK button continues there, while Cancel just closes it.
     * Below API 23 pairing starts at once, with no provider or permission check.
     */
    private void requestLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissionChecker.hasLocationPermission(getContext())) {
                //permission granted
                ensureLocationEnabled();
            } else {
                // show rationale to user
                new AlertDialog.Builder(getContext())
                        .setTitle(R.string.permission_location_dialog_title)
                        .setMessage(R.string.snackbar_location_bluetooth_text)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ensureLocationEnabled();
                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show();
            }
        } else {
            startPairing();
        }
    }

    /**
     * The order is: an enabled provider, then permission, then pairing. Each branch that leaves
     * for settings or a prompt ends here, and pairing resumes on a later tap or through
     * onPermissionResult.
     */
    private void ensureLocationEnabled() {
        if (!permissionChecker.isAnyProviderEnabled()) {
            //location services must be enabled for scanning
            Intent enabler = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(enabler, Activity.RESULT_OK);
        } else if (!permissionChecker.hasLocationPermission(getContext())) {
            // On API 23 and later, fine and coarse location are requested together with request
            // code 7 and the Bluetooth location snackbar text; this fragment handles the answer in
            // onPermissionResult.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // actually request permission
                PermissionHelper.requestPermissionsWithSnackbar(getActivity(), TAG,
                        "Location permission is not granted. Requesting permission",
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION},
                        7,
                        R.string.snackbar_location_bluetooth_text);
            } else {
                // older version -- send user to app settings dialog
                Intent rationalIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package URI opens this app's own details page.
                rationalIntent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
                startActivity(rationalIntent);
            }
        } else {
            startPairing();
        }
    }

    private void startPairing() {
        // The request is started from the host activity with code 4224, so its result goes to the
        // activity's onActivityResult, not this fragment's.
        getActivity().startActivityForResult(new Intent(getActivity().getApplicationContext(), PairingActivity.class),
                4224);
    }

    /**
     * Also fetches the LocationMonitor the other methods rely on. A ComplianceAction host whose
     * isExporting() returns false gets a half-transparent search view whose tap only shows a
     * toast; any other host gets the permission chain. Calling it again replaces the earlier
     * listener.
     */
    public void updateSearchClickListener() {
        permissionChecker = LocationMonitor.getInstance(getActivity());
        if (getActivity() instanceof ComplianceAction && !((ComplianceAction) getActivity()).isExporting()) {
            // maximum number of instrument connections reached
            searchView.setAlpha(0.5f);
            searchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(getContext(), R.string.multi_instrument_max_connection_reached, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            searchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestLocationPermission();
                }
            });
        }
    }

    @Override
    public void onPermissionResult(boolean granted, String rationalType) {
        if (granted) {
            // A grant is rechecked against the monitor, and if it still reports no permission
            // nothing happens; a denial instead offers a dialog pointing to settings.
            if (permissionChecker.hasLocationPermission(getContext())) {
                Logger.debug(getActivity().toString(), "Location permission granted - allow scanning of instrument via bluetooth");
                startPairing();
            }
        } else {
            StatusUtils.showSettingsDialog(getContext(), R.string.permission_location_dialog_title,
                    R.string.permission_location_bluetooth_dialog_text);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a ComplianceAction host gets its title set, again on every resume.
        if (getActivity() instanceof ComplianceAction) {
            ((ComplianceAction) getActivity()).setTitleRes(R.string.navigation_add_device);
        }
    }
}
