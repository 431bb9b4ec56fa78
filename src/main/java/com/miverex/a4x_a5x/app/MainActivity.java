/*
 * Runs the app's single screen: a drawer listing menu entries and held instruments, a toolbar with
 * an instrument spinner, a main container driven through FragmentNavigator, and an overlay
 * container for transient screens. New instruments come from NFC reads or pairing results, are
 * added to NavigationAdapter and started through A5xService; status broadcasts from the service
 * arrive in deviceReceiver and update the adapter, which was built with this activity as its
 * listener and calls back into onDeviceSelected and onInstrumentsChanged. Back presses and drawer
 * clicks are first offered down the fragment tree to BackPressListener fragments. Local receivers
 * live from onCreate to onDestroy, global ones from onStart to onStop, and static fields let
 * isDeviceBlocked drop broadcasts while navigation is locked to one device.
 */
package com.miverex.a4x_a5x.app;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.instrument.InstrumentProto.DeviceStatus;
import com.miverex.a4x_a5x.app.AtmosphericSampling.AtmosphericSamplingFragment;
import com.miverex.a4x_a5x.app.AtmosphericSampling.SamplingMenuFragment;
import com.miverex.a4x_a5x.app.compliance.ComplianceFragment;
import com.miverex.a4x_a5x.app.compliance.ProfileSaveFragment;
import com.miverex.a4x_a5x.app.cloud.CloudConnectFragment;
import com.miverex.a4x_a5x.app.groupstatus.GroupStatusFragment;
import com.miverex.a4x_a5x.app.groups.GroupStore;
import com.miverex.a4x_a5x.app.logging.AnalyticsLogger;
import com.miverex.a4x_a5x.app.logging.DeviceNames;
import com.miverex.a4x_a5x.app.logging.FragmentNavigator;
import com.miverex.a4x_a5x.app.logging.RegistrationChecker;
import com.miverex.a4x_a5x.app.logging.StatusUtils;
import com.miverex.a4x_a5x.app.logging.UiCompat;
import com.miverex.a4x_a5x.app.monitors.A5xMonitorFactory;
import com.miverex.a4x_a5x.app.monitors.AlarmType;
import com.miverex.a4x_a5x.app.monitors.ConnectionStatusMonitor;
import com.miverex.a4x_a5x.app.monitors.LocationMonitor;
import com.miverex.a4x_a5x.app.prefs.ConnectedInstPrefs;
import com.miverex.a4x_a5x.app.prefs.MqttPreferences;
import com.miverex.a4x_a5x.app.prefs.MultiInstPrefs;
import com.miverex.a4x_a5x.app.prefs.SettingsPreferences;
import com.miverex.a4x_a5x.app.reconnecting.ReconnectFactory;
import com.miverex.a4x_a5x.app.telemetry.CertificateStore;
import com.miverex.a5x.library.A5xCurrentStatus;
import com.miverex.a5x.library.A5xService;
import com.miverex.a5x.library.activities.PairingActivity;
import com.miverex.a5x.library.support.NfcDeviceReader;
import com.miverex.interop.networking.connection.Logger;
import com.miverex.interop.networking.devicehandling.IBtDevice;
import com.miverex.interop.networking.devicehandling.IDevice;
import com.miverex.interop.networking.devicehandling.INfcDevice;
import com.miverex.interop.networking.devicehandling.IntentListener;
import com.miverex.interop.networking.devicehandling.NfcDiscovery;
import com.miverex.interop.networking.devicehandling.NfcDiscoveryManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends AppCompatActivity
        implements FragmentManager.OnBackStackChangedListener, ComplianceAction, NavigationAdapter.NavigationListener,
                    GroupStatusFragment.InstrumentListListener,
                    ConnectionStatusMonitor.StateListener,
                    IntentListener{
    private static final String TAG = MainActivity.class.getName();

    /**
     * Raised in onCreate; being static, it stays set for the whole process rather than for one
     * activity instance.
     */
    public static boolean isCreated = false;
    public static boolean isStarted = false;
    public static boolean isRunning = false;
    /**
     * Written by setDrawerEnabled and read by the static isDeviceBlocked; while true,
     * deviceReceiver ignores every device except currentDevice.
     */
    private static boolean lockToSelected = false;
    /**
     * Device last passed to onDeviceSelected, or null when nothing is selected; static so
     * isDeviceBlocked can compare against it without an instance.
     */
    private static IDevice currentDevice;

    public static final boolean isEmulator = "live".equals("emulator");
    public static final boolean isSmsBuild = "live".contains("sms");
    /** The placeholder connection monitors (NoOpMonitor and the like) run only when this is set. */
    public static boolean connectionMonitorsEnabled = false;
    /** Shared by the connecting screens: while set, their progress wheels stand still. */
    public static boolean wheelSpinning = false;

    /**
     * Both views are handed to StatusBannerController; this class itself only toggles
     * statusBackground between VISIBLE and GONE.
     */
    private TextView statusText;
    private View statusBackground;

    private StatusBannerController statusBanner;
    /**
     * Fragments implement this to take part in two dispatches: handleBackPress for the system or
     * toolbar back action, and onBackRequested for a drawer menu click, where returning true
     * vetoes the menu action and closes the drawer.
     */
    public interface BackPressListener {
        /**
         * Attempts to handle a back press.
         * @return true if the back press has been handled.
         */
        boolean handleBackPress(boolean fromHome);
        boolean onBackRequested(ComplianceAction actionListener, int menuId);
    }

    /**
     * Offered each newly read or paired device by isDeviceHandled; returning true claims the
     * device, so connectNfcDevice neither adds it to the drawer nor starts the service for it.
     */
    public interface BackPressHandler {
        boolean handleDevice(IDevice device);
    }

    /**
     * Receives only the first permission and its grant flag from onRequestPermissionsResult, for
     * the request codes that method accepts.
     */
    public interface PermissionResultListener {
        void onPermissionResult(boolean granted, String permission);
    }

    /**
     * Built at the end of onCreate, started in onResume, stopped in onPause, and stopped and
     * closed in onDestroy.
     */
    private NfcDiscovery nfcDiscovery;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;

    /**
     * Gates onFragmentChanged so fragment changes during the splash do not touch the drawer
     * indicator, title or banner; set once the splash is cancelled or navigateToAddDevice runs.
     */
    private boolean stateLoaded = false;
    private FragmentNavigator navigator;
    private Toolbar toolbar;
    /**
     * An NFC launch or new intent is parked here and handed to nfcDiscovery in onResume, since
     * discovery only exists after onCreate and is only started while resumed.
     */
    private Intent pendingNfcIntent = null;

    private Spinner instrumentSpinner;
    private ArrayAdapter<String> instrumentAdapter;
    /**
     * Non-null only while the 1500 ms splash timer is pending; clearing it cancels the splash, and
     * onSaveInstanceState saves splashHandler == null as the loaded flag.
     */
    private Handler splashHandler;

    /**
     * Non-null while the Bluetooth prompt is on screen; its dismiss listener resets it, which
     * keeps showBluetoothDialog from stacking a second copy.
     */
    private AlertDialog bluetoothDialog;
    /**
     * Same single-instance guard as bluetoothDialog, reset by the location dialog's dismiss
     * listener.
     */
    private AlertDialog locationDialog;
    private GroupStore groupStore;
    private MqttPreferences mqttPrefs;

    /**
     * Kept only when onCreateOptionsMenu runs with live readings on top, so later code that
     * inflates or removes the evacuation item checks it for null first.
     */
    private Menu optionsMenu;
    private MenuItem localEvacItem;

    private NavigationAdapter navigationAdapter;
    /**
     * Timestamp for the 530 ms click debounce in onItemClicked; reset to 0 in onPause so the first
     * click after returning is never swallowed.
     */
    private long lastClickTime = 0;
    /**
     * When true, onStart skips the location prompts; set after any location dialog closes and
     * restored from saved state.
     */
    private boolean skipLocation = false;
    /**
     * Devices already shown the leave/reset warning by selectDevice, so each connected device is
     * warned once; an entry is dropped when its device is removed and the list is cleared when no
     * device is selected.
     */
    private final ArrayList<IDevice> warnedDevices = new ArrayList<>();
    private LocalBroadcastManager broadcastManager;
    private boolean nfcReceiverRegistered = false;
    /**
     * Backing list of instrumentAdapter, rebuilt in onInstrumentsChanged in the adapter's device
     * order, so a spinner position is also an index into navigationAdapter.getDevices().
     */
    private ArrayList<String> instrumentNames = new ArrayList<>();
    /**
     * Drawer entries given to NavigationAdapter; the titled entries use the same R.string ids that
     * onMenuAction switches on.
     */
    private static final NavigationAdapter.NavigationItem[] NAVIGATION_ITEMS = {
            new NavigationAdapter.NavigationItem(R.string.navigation_live_readings,
                    R.drawable.live_readings, 3, false, false),
            new NavigationAdapter.NavigationItem(R.string.navigation_instrument_settings,
                    R.drawable.a5x_pair_icon, 3, true, false),
            new NavigationAdapter.NavigationItem(R.string.sampling_menu_title,
                    R.drawable.sampling_icon, 3, true, false),
            new NavigationAdapter.NavigationItem(0, 0, 1, false, true),
            new NavigationAdapter.NavigationItem(R.string.navigation_calibration_certificate,
                    R.drawable.checkmark_dark, 3, true, true),
            new NavigationAdapter.NavigationItem(R.string.events_menu_title,
                    R.drawable.documents_basic_dark, 6, false, true),
            new NavigationAdapter.NavigationItem(0, 0, 1, true),
            new NavigationAdapter.NavigationItem(R.string.navigation_cloud_connect,
                    R.drawable.msa_cloud, 3, true),
            new NavigationAdapter.NavigationItem(0, 0, 1, true),
            new NavigationAdapter.NavigationItem(R.string.navigation_app_settings,
                    R.drawable.phone_dark, 3, true),
            new NavigationAdapter.NavigationItem(0, 0, 1, true),
            new NavigationAdapter.NavigationItem(R.string.navigation_compliance,
                    R.drawable.compliancy_icon, 3, false),
            new NavigationAdapter.NavigationItem(R.string.navigation_profiles,
                    R.drawable.configuration_icon, 3, false),
            new NavigationAdapter.NavigationItem(0,0,1, true),
            new NavigationAdapter.NavigationItem(R.string.about,
                    R.drawable.info_icon, 3, true)
    };

    /**
     * Called from onAttachFragment and, via onBackStackChanged, whenever the activity's or any
     * attached fragment's child back stack changes. Nothing happens until stateLoaded is set, so
     * the splash cannot drive the toolbar.
     */
    private void onFragmentChanged(Fragment fragment) {
        if (!stateLoaded) {
            return;
        }

        Fragment fragmentAtTop = navigator.current();
        // When a visible nested fragment has its own back stack, the hamburger is disabled so the
        // toolbar shows the up arrow; drawerToggle then no longer consumes the home press and
        // onOptionsItemSelected routes it to handleBackNavigation(true).
        if (fragmentAtTop != null && hasBackStack(fragmentAtTop.getChildFragmentManager())) {
            hideDrawerIndicator();
        } else {
            if (fragmentAtTop instanceof LiveReadingsFragment){
                // Devices are compared by DeviceNames display name, so a live readings screen left
                // over for another instrument is replaced by one for the currently selected
                // device.
                if (!DeviceNames.getDeviceName(((LiveReadingsFragment) fragmentAtTop).device)
                        .equals(DeviceNames.getDeviceName(navigationAdapter.selectedDevice))) {
                    navigateToDevice(fragmentAtTop, navigationAdapter.selectedDevice, false);
                }
            }
            showDrawerIndicator();
        }
        updateTitle(fragment);
        updateStatusBanner();
        updateDeviceFilter(fragment);
    }

    /**
     * The adapter is filtered only while group status is on top, and the group status entry exists
     * only while more than one device is held.
     */
    private void updateDeviceFilter(Fragment fragmentAtTop) {
        if (fragmentAtTop instanceof GroupStatusFragment) {
            navigationAdapter.setFiltered(true);
        } else {
            navigationAdapter.setFiltered(false);
        }
        if (canNavigateBack()) {
            navigationAdapter.addGroupStatusItem();
        } else {
            navigationAdapter.removeGroupStatusItem();
        }
    }

    /**
     * A WrapperFragment holding device content leaves the title alone. With several devices an
     * ActivityHost screen shows a blank title and the instrument spinner instead, returning before
     * the final line hides the spinner; every other branch ends with the spinner hidden.
     */
    private void updateTitle(Fragment fragment) {
        if (fragment instanceof WrapperFragment) {
            WrapperFragment wrapperFragment = (WrapperFragment) fragment;
            if (wrapperFragment.isDeviceFragment()) {
                return;
            }
        }
        if (fragment instanceof GroupStatusFragment) {
            // This check reads the spinner's state before the last line hides it, so group status
            // keeps the previous title when arriving from a multi-device screen that showed the
            // spinner.
            if (!isInstrumentSpinnerVisible()) {
                setTitle(R.string.multi_instrument_group_status);
            }
        } else if (fragment instanceof ActivityHost && canNavigateBack()) {
            setTitle("");
            instrumentSpinner.setVisibility(View.VISIBLE);
            return;
        } else if (fragment instanceof ActivityHost) {
            // Single-device title, for example the instrument's display name built by StatusUtils
            // from currentDevice and its latest status, which may still be null.
            A5xCurrentStatus status = navigationAdapter.getStatus(currentDevice);
            setTitle(StatusUtils.deviceDisplayName(currentDevice, status));
        } else {
            setTitle(R.string.app_name);
        }
        instrumentSpinner.setVisibility(View.GONE);
    }

    /**
     * Top-level screens pass animate = true, so showNavigatedFragment pops the whole stack before
     * showing them; reselecting the screen already on top only closes the drawer.
     */
    private void navigateToSettings(Fragment fragmentAtTop) {
        if (!(fragmentAtTop instanceof SettingsContainerFragment)) {
            navigateTo(SettingsContainerFragment.newInstance(), true);
        } else {
            closeDrawer();
        }
    }

    /**
     * The already-on-top shortcut applies only while the spinner is hidden; with several devices
     * onDeviceSelected re-runs the host's menu action, and this branch then rebuilds the screen
     * for the newly selected device.
     */
    private void navigateToSampling(Fragment fragmentAtTop) {
        if((fragmentAtTop instanceof AtmosphericSamplingFragment
                || fragmentAtTop instanceof SamplingMenuFragment)
                && !isInstrumentSpinnerVisible()){
            closeDrawer();
        } else {
            Fragment fragment = SamplingMenuFragment.newInstance(navigationAdapter.selectedDevice,
                    navigationAdapter.getStatus(navigationAdapter.selectedDevice));
            navigateTo(fragment, false);
        }
    }

    /**
     * Same pattern as sampling: the calibration screen is rebuilt with the selected device and the
     * full status map unless it is already on top in single-device mode.
     */
    private void navigateToCalibration(Fragment fragmentAtTop) {
        if (fragmentAtTop instanceof CalCertificateFragment
                && !isInstrumentSpinnerVisible()) {
            closeDrawer();
        } else {
            Fragment fragment = CalCertificateFragment.newInstance(navigationAdapter.selectedDevice,
                    navigationAdapter.getDeviceStatusMap());
            navigateTo(fragment,false);
        }
    }

    private void navigateToProfiles(Fragment fragmentAtTop) {
        if (fragmentAtTop instanceof ProfileSaveFragment
                && !isInstrumentSpinnerVisible()){
            closeDrawer();
        } else {
            Fragment fragment = ProfileSaveFragment.newInstance(navigationAdapter.selectedDevice,
                    navigationAdapter.getStatus(navigationAdapter.selectedDevice));
            navigateTo(fragment, false);
        }
    }

    private void navigateToCompliance(Fragment fragmentAtTop) {
        if (fragmentAtTop instanceof ComplianceFragment
                && !isInstrumentSpinnerVisible()) {
            closeDrawer();
        } else {
            Fragment fragment = ComplianceFragment.newInstance(navigationAdapter.selectedDevice);
            navigateTo(fragment, false);
        }
    }

    private void navigateToAbout(Fragment fragmentAtTop) {
        if (!(fragmentAtTop instanceof AboutFragment)) {
            navigateTo(AboutFragment.newInstance(), true);
        } else {
            closeDrawer();
        }
    }

    /**
     * With no selected device this only closes the drawer, because the settings fragment is built
     * from the selected device and its status.
     */
    private void navigateToInstrumentSettings(Fragment fragmentAtTop) {
        if ((fragmentAtTop instanceof InstrumentSettingsFragment
                && !isInstrumentSpinnerVisible())
                || navigationAdapter.selectedDevice == null){
            closeDrawer();
        } else {
            Fragment fragment = FragmentFactory.newSettingsFragment(
                    navigationAdapter.selectedDevice,
                    navigationAdapter.getStatus(navigationAdapter.selectedDevice));
            navigateTo(fragment, false);
        }
    }

    /**
     * Also a no-op without a selected device; otherwise the events screen receives the selected
     * device and the whole status map.
     */
    private void navigateToEvents(Fragment fragmentAtTop) {
        if ((fragmentAtTop instanceof EventsFragment
                && !isInstrumentSpinnerVisible())
                || navigationAdapter.selectedDevice == null){
            closeDrawer();
        } else {
            Fragment fragment = EventsFragment.newInstance(navigationAdapter.selectedDevice,
                    navigationAdapter.getDeviceStatusMap());
            navigateTo(fragment, false);
        }
    }
    private void navigateToCloudConnect(Fragment fragmentAtTop) {
        if (!(fragmentAtTop instanceof CloudConnectFragment)) {
            navigateTo(CloudConnectFragment.newInstance(), true);
        } else {
            closeDrawer();
        }
    }

    /**
     * Only on API 26 and later, where channels exist. The three channel IDs are the strings
     * notifications must post to; creating a channel that already exists leaves its importance and
     * vibration as they were. Only the ALARM_DETAIL_CHANNEL_ID channel enables vibration.
     */
    private void createNotificationChannels(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel batteryDetailChannel = new NotificationChannel(
                    "BATTERY_DETAIL_CHANNEL_ID",
                    getString(R.string.notification_channel_device_status),
                    NotificationManager.IMPORTANCE_HIGH);

            NotificationChannel devicePairingChannel = new NotificationChannel(
                    "ALARM_DETAIL_CHANNEL_ID",
                    getString(R.string.notification_channel_alarms),
                    NotificationManager.IMPORTANCE_HIGH);

            NotificationChannel samplingCompletionChannel = new NotificationChannel(
                    "SAMPLING_COMPLETION_CHANNEL_ID",
                    getString(R.string.notification_channel_sampling_result),
                    NotificationManager.IMPORTANCE_HIGH);

            devicePairingChannel.enableVibration(true);

            batteryDetailChannel.setDescription(getString(R.string.notification_channel_device_status_description));
            devicePairingChannel.setDescription(getString(R.string.notification_channel_alarms_descripion));
            samplingCompletionChannel.setDescription(getString(R.string.notification_channel_sampling_descripion));

            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            List<NotificationChannel> channels = Arrays.asList(
                    batteryDetailChannel, devicePairingChannel, samplingCompletionChannel);

            if(notificationManager != null){
                notificationManager.createNotificationChannels(channels);
            }
        }
    }

    private void showDrawerIndicator() {
        drawerToggle.setDrawerIndicatorEnabled(true);
    }

    private void hideDrawerIndicator() {
        drawerToggle.setDrawerIndicatorEnabled(false);
    }

    /**
     * The positive button asks the system to enable Bluetooth with request code 2442, which
     * onActivityResult checks to finish the activity if Bluetooth is still off. The negative
     * button cancels, and the cancel listener finishes the activity. dismiss() in the positive
     * path fires only the dismiss listener, so the activity survives that choice.
     */
    private void showBluetoothDialog() {
        if (bluetoothDialog != null) {
            return;
        }
        bluetoothDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.bluetooth_required)
                .setMessage(R.string.bluetooth_required_message)
                .setPositiveButton(R.string.enable_bluetooth, (dialog, which)->{
                    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(intent, 2442);
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.exit_app, (dialog, which)->dialog.cancel())
                .setOnCancelListener(dialog->finish())
                .setOnDismissListener(dialog->bluetoothDialog = null)
                .create();
        bluetoothDialog.show();
    }

    /**
     * The tag must match the one restoreState uses when adding SplashFragment.
     */
    private Fragment findSplashFragment(){
        return getSupportFragmentManager().findFragmentByTag("spash_tag!");
    }

    /**
     * Shows the status banner while one or more devices are connected, otherwise hides it.
     */
    private void updateStatusBanner(){
            // isDrawerOpen here reports whether the adapter holds any device, not the drawer's
            // state; with zero devices the banner is always hidden.
            if (!isDrawerOpen()) {
                hideStatusBanner();
            } else {
                showStatusBanner();
            }
    }
    /* State changes */

    private void hideStatusBanner() {
        if (statusBackground.getVisibility() == View.VISIBLE) {
            statusBackground.setVisibility(View.GONE);
        }
    }

    /**
     * Without a selected device there is nothing to report, so the banner stays in whatever state
     * it had.
     */
    private void showStatusBanner() {
        if (navigationAdapter.selectedDevice == null) {
            return;
        }

        if (statusBackground.getVisibility() == View.GONE) {
                statusBackground.setVisibility(View.VISIBLE);
        }
    }

    private boolean isInstrumentSpinnerVisible(){
        return instrumentSpinner.getVisibility() == View.VISIBLE;
    }

    private void refreshTitle(){
        Fragment atTop = navigator.current();
        updateTitle(atTop);
    }

    /* Alerts and Dialogs */
    private void showDisconnectDialog(){
        Fragment atTop = navigator.current();
        boolean isLiveReadings = atTop instanceof LiveReadingsFragment;

        new AlertDialog.Builder(this)
                .setTitle((isLiveReadings ? getString(R.string.menu_disconnect_single) : getString(R.string.menu_disconnect_multi)) + "?")
                .setMessage(R.string.disconnect_service_body)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.menu_disconnect_single, (dialog, which)->{
                    sendDisconnectBroadcast(false);
                    // After a single disconnect from live readings the connecting screen for the
                    // selected device takes over; from elsewhere the generic ConnectingFragment2
                    // does.
                    navigator.replace(
                            isLiveReadings ?
                                    ConnectingFragment3.newInstance(
                                            navigationAdapter.selectedDevice, false) :
                                    new ConnectingFragment2(), /* back */ true);
                })
                .show();
    }

    /* Navigation and Animation */
    private void closeDrawer() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Real drawer state, used by navigateTo to decide whether to wait for the close animation.
     */
    private boolean isDrawerVisible(){
        return drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    private void showConnectNewDevice(){
        showFragment(com.miverex.a4x_a5x.app.groupstatus.FragmentFactory.newConnectNewDeviceFragment());
    }

    /**
     * If live readings is already on top in single-device mode, only the drawer closes. With
     * several devices the detail screen is shown after popping everything. With one device and
     * animate false the top screen is replaced; with animate true, for example a drawer click from
     * settings, the stack is popped 265 ms later instead of building a new screen.
     */
    private void navigateToDevice(Fragment fragmentAtTop, IDevice device, boolean animate) {
        if (!(fragmentAtTop instanceof LiveReadingsFragment)
                || isInstrumentSpinnerVisible()) {
            if (canNavigateBack()) {
                navigateTo(FragmentFactory.newDetailFragment(
                        device,
                        navigationAdapter.getStatus(device)),
                        true);
                return;
            }
            if (!animate) {
                navigator.replace(FragmentFactory.newDetailFragment(
                        device,
                        navigationAdapter.getStatus(device)),
                        true);
                return;
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    navigator.popAll();
                }
            }, 265);
        }
        closeDrawer();
    }

    /**
     * Shows the pairing screen, or the pairing screen for phones without NFC.
     * @param fragmentAtTop The current fragment
     */
    private void navigateToAddDevice(Fragment fragmentAtTop,
                                     boolean animate,
                                     boolean back) {
        stateLoaded = true;
        if (!(fragmentAtTop instanceof PairingNoNfcFragment)
            && !(fragmentAtTop instanceof PairingContainerFragment)) {
            if (!animate) {
                NfcManager nfcManager = (NfcManager) getSystemService(Context.NFC_SERVICE);
                LocationPairingFragment pairingFragment;
                if (nfcManager != null && nfcManager.getDefaultAdapter() != null) {
                    // From the splash timer (back = true with the splash on top) the pairing
                    // screen replaces it and, once replaced, the splash is removed by tag with
                    // commitAllowingStateLoss so a late callback after state saving does not
                    // throw.
                    if (fragmentAtTop != null && back) {
                        // Remove the splash once the pairing screen has replaced it
                        navigator.replaceWithCallback(new PairingContainerFragment(), new FragmentNavigator.OnReplacedListener() {
                            @Override
                            public void onReplaced() {
                                Fragment splashFragment = findSplashFragment();
                                if (splashFragment != null) {
                                    getSupportFragmentManager().beginTransaction()
                                            .remove(splashFragment)
                                            .commitAllowingStateLoss();
                                }
                            }
                        });
                        return;
                    }
                    pairingFragment = new PairingContainerFragment();
                } else {
                    pairingFragment = new PairingNoNfcFragment();
                }
                navigator.replace(pairingFragment, back);
                return;
            }
            // The animated path does not open pairing itself; it pops the navigator stack after
            // 265 ms, in step with the drawer closing below.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    navigator.popAll();
                }
            }, 265);
        }
        closeDrawer();
    }

    /**
     * Notifies every visible ContentCallback in the fragment hierarchy that a return was requested.
     * @param fragmentManager manager containing fragments layered on top of one another
     */
    private void notifyReturnRequested(FragmentManager fragmentManager) {
        // Only visible fragments and their descendants are notified, depth first; null slots in
        // the list are skipped.
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null)
            return;

        for (Fragment fragment : fragments) {
            if (fragment == null) continue;
            if (!fragment.isVisible())
                continue;

            if (fragment instanceof WrapperFragment.ContentCallback) {
                ((WrapperFragment.ContentCallback)fragment).onReturnRequested();
            }
            notifyReturnRequested(fragment.getChildFragmentManager());
        }
    }

    private void onNfcDevice(INfcDevice nfcDevice){
        // NfcDeviceReader may yield null for an unreadable tag, which connectNfcDevice reports
        // with the read-error toast.
        connectNfcDevice(NfcDeviceReader.readPairingDevice(nfcDevice));
    }

    /**
     * Offers the selected menu item to every BackPressListener in the fragment hierarchy.
     *
     * @param fragmentManager manager containing all subsequent fragments
     * @param menuId the selected menu item
     * @return Whether a fragment handled the request
     */
    private boolean dispatchBackRequested(FragmentManager fragmentManager, int menuId) {
        // Unlike notifyReturnRequested, invisible fragments are also asked. The walk is depth
        // first and stops at the first listener that returns true, closing the drawer.
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null) {
            return false;
        }

        for (Fragment fragment : fragments ) {
            if (fragment == null) continue;

            if (fragment instanceof BackPressListener) {
                BackPressListener listener = (BackPressListener)fragment;
                if (listener.onBackRequested(this, menuId)) {
                    closeDrawer();
                    return true;
                }
            }

            if (dispatchBackRequested(fragment.getChildFragmentManager(), menuId)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Checks run in order: unreadable tag, device already held, six devices already held, and a
     * stored cloud certificate while any device is connected; each shows its toast. Otherwise
     * fragments may claim the device; if none does, registration is rechecked, the device is added
     * with no status and A5xService is started for it. For a second or later device, say the
     * third, the count is 3 after adding, so the stack is popped and the device-added overlay
     * shown. The success path returns before toast.show, so toast is non-null there.
     */
    private synchronized void connectNfcDevice(IDevice newDevice) {
        Toast toast = null;
        if(newDevice == null){
            toast = Toast.makeText(MainActivity.this, R.string.nfc_read_error, Toast.LENGTH_SHORT);
        } else if (navigationAdapter.hasDevice(newDevice)) {
            toast = Toast.makeText(MainActivity.this, R.string.nfc_read_already_connected, Toast.LENGTH_SHORT);
        } else if (navigationAdapter.getDevices().length >= 6) {
            toast = Toast.makeText(MainActivity.this, R.string.multi_instrument_max_connection_reached, Toast.LENGTH_SHORT);
        } else if (CertificateStore.hasStoredCertificate(getApplicationContext())
                && hasConnectedDevice()){
            toast = Toast.makeText(MainActivity.this, R.string.multi_instrument_cloud_connected, Toast.LENGTH_SHORT);
        } else {
            if (!isDeviceHandled(newDevice, getSupportFragmentManager())) {
                checkRegistration(false);

                navigationAdapter.addDevice(newDevice, null);

                A5xMonitorFactory monitorFactory = new A5xMonitorFactory();
                ReconnectFactory reconnectFactory = new ReconnectFactory();

                startService(A5xService.createStartIntent(MainActivity.this, newDevice, monitorFactory, reconnectFactory));
                if(navigationAdapter.getDevices().length > 1){
                    navigator.popAll();
                    showFragment(com.miverex.a4x_a5x.app.groupstatus.FragmentFactory.newDeviceAddedFragment(newDevice));
                }
            }
            return;
        }
        toast.show();
    }

    /**
     * Called by ConnectionStatusMonitor as this activity's listener and directly by device removal
     * and selection; it shares the activity lock with connectNfcDevice and broadcastEvacStatus.
     */
    @Override public synchronized void onStateChanged() {
        refreshTitle();
        checkRegistration(false);
        if (statusBanner != null) {
            statusBanner.refresh();
        }
    }

    /**
     * Offers a device to every BackPressHandler in the fragment hierarchy.
     *
     * @param fragmentManager manager containing all subsequent fragments
     * @return Whether a fragment handled the device.
     */
    private boolean isDeviceHandled(IDevice device, FragmentManager fragmentManager) {
        if (fragmentManager == null) return false;

        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null) {
            return false;
        }
        for (Fragment fragment : fragments) {
            if (fragment == null) continue;
            if (fragment instanceof BackPressHandler) {
                if(((BackPressHandler)fragment).handleDevice(device)){
                    return true;
                }
            }
            if (isDeviceHandled(device, fragment.getChildFragmentManager())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void resetNavigation() {
        // Undoes showFragment: the overlay slides out and is removed when the animation ends, or
        // at once if it has no view to animate; the drawer lock set by showFragment is then
        // lifted.
        Fragment overlayFragment = getSupportFragmentManager().findFragmentById(R.id.container_overlay);
        if (overlayFragment != null) {
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_bottom_overlay_only);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    getSupportFragmentManager().beginTransaction()
                            .remove(overlayFragment)
                            .commitAllowingStateLoss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            if (overlayFragment.getView() != null) {
                overlayFragment.getView().startAnimation(animation);
            } else {
                getSupportFragmentManager().beginTransaction()
                        .remove(overlayFragment)
                        .commitAllowingStateLoss();
            }
            // Runs before either removal takes effect, because the animation end and the
            // transaction commit both happen later, so fragments inside the overlay are still
            // reached.
            notifyReturnRequested(getSupportFragmentManager());
        }
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        refreshTitle();
        updateStatusBanner();
        updateDeviceFilter(navigator.current());
    }


    @Override
    public boolean isDrawerOpen() {
        return navigationAdapter != null && navigationAdapter.getDevices().length > 0;
    }

    @Override
    public boolean isLocked() {
        IDevice[] devices = navigationAdapter.getDevices();
        boolean lockNav = false;
        for (IDevice dev : devices) {
            if (isEvacuating(navigationAdapter.getStatus(dev))) {
                lockNav = true;
            }
        }
        return lockNav;
    }

    @Override
    public boolean canNavigateBack() {
        return navigationAdapter != null && navigationAdapter.getDevices().length > 1;
    }

    @Override public boolean isExporting() {
        // True while fewer than six devices are held, the same count at which connectNfcDevice
        // refuses new devices.
        return navigationAdapter.getDevices().length < 6;
    }

    /**
     * True if at least one held device has a non-null status that reports connected.
     */
    public boolean hasConnectedDevice(){
        boolean hasConnected = false;
        if(navigationAdapter != null && navigationAdapter.getDevices().length > 0) {
            for (IDevice device : navigationAdapter.getDevices()) {
                if (navigationAdapter.getStatus(device) != null && navigationAdapter.getStatus(device).isConnected()) {
                    hasConnected = true;
                }
            }
        }
        return hasConnected;

    }
    /**
     * Maps each connected device's evacuation status to an AlarmType and returns the highest per
     * StatusUtils.highestOf; with no connected device the result is ALARM_NONE.
     */
    AlarmType getCurrentAlarm(){
        ArrayList<AlarmType> alarmTypes = new ArrayList<>();
        for(IDevice device : navigationAdapter.getDevices()){
            A5xCurrentStatus status = navigationAdapter.getStatus(device);
            if(status != null && status.isConnected()){
                alarmTypes.add(StatusUtils.evacToAlarm(navigationAdapter.getStatus(device).getInstrumentStatus().getEvacStatus()));
            }
        }
        if(!alarmTypes.isEmpty()) {
            return StatusUtils.highestOf(alarmTypes);
        }
        return AlarmType.ALARM_NONE;
    }

    /**
     * Local broadcasts only; registered once in onCreate and unregistered in onDestroy, so they
     * keep arriving while the activity is stopped.
     */
    public void registerDisconnectReceiver(){
        IntentFilter disconnectFilter = new IntentFilter("com.miverex.altair.registration.status.broadcast");
        disconnectFilter.addAction("com.miverex.altair.local.evacuation.status.broadcast");
        disconnectFilter.addAction("com.miverex.disconnect.device");
        disconnectFilter.addAction("com.miverex.request.disconnect");
        disconnectFilter.addAction("com.miverex.disconnect.from.notification");
        broadcastManager.registerReceiver(actionReceiver, disconnectFilter);
    }

    public void registerStatusReceiver(){
        IntentFilter deviceReceiverFilter = new IntentFilter("com.miverex.altair.status");
        deviceReceiverFilter.addAction("com.miverex.altair.instrumentEvent");
        deviceReceiverFilter.addAction("com.miverex.altair.sensorEvent");
        deviceReceiverFilter.addAction("com.miverex.altair.service.deviceRemoved");
        broadcastManager.registerReceiver(deviceReceiver, deviceReceiverFilter);
    }
    /**
     * Registered on the application context and guarded by nfcReceiverRegistered, because onStart
     * runs on every return to the foreground; onStop unregisters and clears the flag.
     */
    public void registerNfcReceiver(){
        if(!nfcReceiverRegistered) {
            IntentFilter filter = new IntentFilter("com.miverex.device.ACTION_NFC_V_FOUND");
            getApplicationContext().registerReceiver(nfcReceiver, filter);
            nfcReceiverRegistered = true;
        }
    }

    /**
     * No guard flag: each onStart registers it once and each onStop unregisters it, so the two
     * calls must stay paired.
     */
    public void registerBluetoothReceiver(){
        IntentFilter bluetoothFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        getApplicationContext().registerReceiver(bluetoothReceiver, bluetoothFilter);
    }

    public int getDeviceCount(){
        return navigationAdapter.getDevices().length;
    }

    /** Broadcast Receivers used across MainActivity **/
    private final BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) return;

            switch (intent.getAction()){
                case "com.miverex.disconnect.device":{
                    Intent localIntent;
                    // A true single-device extra disconnects only the selected device; absent or
                    // false stops the service for all devices.
                    if (intent.hasExtra("com.miverex.disconnect.single.device")
                            && intent.getBooleanExtra("com.miverex.disconnect.single.device", false)) {
                        localIntent = A5xService.createDisconnectIntent(navigationAdapter.selectedDevice);
                        broadcastManager.sendBroadcast(localIntent);
                    } else {
                        localIntent = A5xService.createStopIntent();
                        broadcastManager.sendBroadcast(localIntent);
                    }
                    break;
                }
                case "com.miverex.request.disconnect":{
                    showDisconnectDialog();
                    break;
                }
                // The extra of the same name is the single-device flag.
                case "com.miverex.disconnect.from.notification":{
                    // Extra true makes shouldDisconnectAll false, so only the selected device
                    // goes, and only if live readings is on top; a missing extra reads false and
                    // disconnects everything.
                    sendDisconnectBroadcast(!intent.getBooleanExtra("com.miverex.disconnect.from.notification", false));
                    break;
                }
                case "com.miverex.altair.registration.status.broadcast":{
                    String registrationStatus = intent.getStringExtra("com.miverex.altair.registration.status");
                    switch (registrationStatus){
                        case "active":
                            // Preferences are reloaded before the status is changed and saved, the
                            // same refresh, set, save order used elsewhere here.
                            mqttPrefs.refresh();
                            mqttPrefs.setPhoneRegistrationStatus("active");
                            mqttPrefs.save();
                            break;
                        case "not_registered":
                            // Not registered undoes cloud setup: location updates stop, auto start
                            // is turned off, any stored certificate is removed, MQTT preferences
                            // are cleared and the MQTT stop broadcast is sent.
                            broadcastManager.sendBroadcast(new Intent("com.miverex.altairconnect.stopcloudlocationupdate"));
                            SettingsPreferences.putBoolean(getApplicationContext(), "settings.preferences.auto.start.switch.enabled", false);
                            if(CertificateStore.hasStoredCertificate(getApplicationContext())){
                                CertificateStore.removeStoredCertificate(getApplicationContext());
                            }
                            mqttPrefs.clear();
                            broadcastManager.sendBroadcast(new Intent("com.miverex.altair.mqtt.stop"));
                            break;
                        case "inactive":
                            mqttPrefs.refresh();
                            mqttPrefs.setPhoneRegistrationStatus("inactive");
                            mqttPrefs.save();
                            broadcastManager.sendBroadcast(new Intent("com.miverex.altairconnect.stopcloudlocationupdate"));
                            break;
                        default:
                            break;
                    }
                    // falls through to refresh the local evacuation button
                }
                case "com.miverex.altair.local.evacuation.status.broadcast":{
                    updateLocalEvacButton();
                    break;
                }
                default:
                    break;
            }
        }
    };

    private final BroadcastReceiver nfcReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent == null || intent.getAction() == null) return;

            if (intent.getAction().equals("com.miverex.device.ACTION_NFC_V_FOUND")) {
                // The device extra is read as INfcDevice; a null extra still reaches onNfcDevice.
                INfcDevice nfcDevice = intent.getParcelableExtra("com.miverex.device.nfc.EXTRA_DEVICE");
                onNfcDevice(nfcDevice);
            }
        }
    };

    private final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) return;

            if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // A missing extra yields BluetoothAdapter.ERROR, which matches no case and is
                // ignored.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);

                switch (state){
                    // Turning Bluetooth off at runtime brings back the same prompt onStart shows;
                    // turning it on closes the prompt, and its dismiss listener clears
                    // bluetoothDialog.
                    case BluetoothAdapter.STATE_OFF:
                        showBluetoothDialog();
                        break;

                    case BluetoothAdapter.STATE_TURNING_ON:
                    case BluetoothAdapter.STATE_ON:{
                        if(bluetoothDialog != null){
                            bluetoothDialog.dismiss();
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    };

    @Override
    public void onNewDeviceAdded() {
        navigateToGroupStatus(navigator.current(), false);
    }

    /**
     * With any alarm active the dialog offers to clear (when the highest alarm is
     * ALARM_EVACUATE_CONFIRMED) or cancel, and either choice calls cancelEvacuation for every
     * device. With no alarm it offers to send an evacuation request to every device.
     */
    void showLocalEvacuationDialog() {
        AlertDialog dialog;

        if(getCurrentAlarm() != AlarmType.ALARM_NONE){
            boolean isEvacuating;

            isEvacuating = getCurrentAlarm() == AlarmType.ALARM_EVACUATE_CONFIRMED;

            dialog = new AlertDialog.Builder(this)
                    .setTitle(isEvacuating ? R.string.dialog_local_evacuation_clear_title : R.string.dialog_local_evacuation_cancel_title)
                    .setMessage(isEvacuating ? R.string.dialog_local_evacuation_confirm_clear : R.string.dialog_local_evacuation_confirm_cancel)
                    .setPositiveButton(isEvacuating ? R.string.dialog_local_evacuation_clear : R.string.dialog_local_evacuation_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelEvacuation(navigationAdapter.getDevices());
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    })
                    .create();
        }
        else{
            dialog = new AlertDialog.Builder(this)
                    .setTitle(getText(R.string.dialog_local_evacuation_title) + "?")
                    .setMessage(R.string.dialog_local_evacuation_confirm_send)
                    .setPositiveButton(R.string.dialog_local_evacuation_title, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestEvacuation(navigationAdapter.getDevices());
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    })
                    .create();
        }
        dialog.show();
    }

    /**
     * On live readings this only ever reveals the item, and only when a device is connected, local
     * evacuation is enabled in settings, no cloud certificate is stored and the menu item exists
     * but is hidden. On any other screen a visible item is removed and hidden.
     */
    public void updateLocalEvacButton(){
        Fragment current = navigator.current();
        if(current instanceof LiveReadingsFragment){
            if(hasConnectedDevice() && SettingsPreferences.getBoolean(this, "settings.preferences.local.evacuation.switch.enabled", false)
                    && !CertificateStore.hasStoredCertificate(this) && optionsMenu != null && localEvacItem != null && !localEvacItem.isVisible()){
                localEvacItem.setVisible(true);
            } else {
                return;
            }
        }
        else if(optionsMenu != null && localEvacItem != null && localEvacItem.isVisible()){
            optionsMenu.removeItem(R.menu.action_bar_local_evac);
            localEvacItem.setVisible(false);
        }
    }

    /**
     * Broadcasts without a device, or for a device blocked by isDeviceBlocked, are dropped before
     * the action is examined.
     */
    private BroadcastReceiver deviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent == null || intent.getAction() == null) return;
            IDevice device = intent.getParcelableExtra("com.miverex.altair.extra.device");
            if (device == null) return;
            if(isDeviceBlocked(device)) return;

            switch (intent.getAction()){
                case "com.miverex.altair.status":
                    A5xCurrentStatus currentStatus = intent.getParcelableExtra("com.miverex.altair.extra.status");
                    // A status from a device thread that is shut down stops here. The device is
                    // not added or selected, and no evacuation update is broadcast for it.
                    if (currentStatus != null  && currentStatus.isShutDown()) {
                        return;
                    }
                    // The first status for a device adds it, and if nothing is selected yet that
                    // device becomes the selected one.
                    navigationAdapter.addDevice(device, currentStatus);
                    if (navigationAdapter.selectedDevice == null) {
                        navigationAdapter.setSelectedDevice(device);
                    }
                    // While a device reports connecting and fewer than two devices are held, a
                    // Bluetooth discovery is started and cancelled one second later; any
                    // exception, including a missing adapter, is swallowed.
                    if (currentStatus != null && currentStatus.isConnecting() && getDeviceCount() < 2){
                        try {
                            BluetoothAdapter.getDefaultAdapter().startDiscovery();
                            // Discover for one second only
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
                                    } catch (Exception ex) {/* eat it*/}
                                }
                            }, 1000);
                        } catch (Exception e) {
                        /* If we cant discover, ignore */
                        }
                    }
                    // Every accepted status, not only changes, is re-broadcast as an evacuation
                    // shadow update.
                    broadcastEvacStatus(device, currentStatus);
                    break;

                case "com.miverex.altair.service.deviceRemoved":
                    // Removal clears the device's warning so a reconnect warns again, tells the
                    // banner, drops it from the adapter and refreshes title, registration and
                    // banner.
                    warnedDevices.remove(device);
                    if(statusBanner != null){
                        statusBanner.onDeviceDisconnected(device);
                    }
                    navigationAdapter.removeDevice(device);
                    onStateChanged();
                    break;

                case "com.miverex.altair.instrumentEvent":
                case "com.miverex.altair.sensorEvent":
                    // Events only refresh the rows; the missing break falls into the empty
                    // default.
                    navigationAdapter.refreshDeviceRows();
                default:
                    break;
            }
        }
    };

    /**
     * Only devices whose evacuation status is idle or remotely cleared get a request with enabled
     * = true; devices without an instrument status, or already evacuating, are skipped.
     */
    void requestEvacuation(IDevice[] devices) {
        for (IDevice device : devices) {
            A5xCurrentStatus status = navigationAdapter.getStatus(device);
            if (status == null || status.getInstrumentStatus() == null) {
                continue;
            }
            switch (status.getInstrumentStatus().getEvacStatus()) {
                case IS_EVAC_STATUS_IDLE:
                case IS_EVAC_STATUS_REMOTE_CLEAR:
                    Intent intent = new Intent("com.miverex.altair.request.evacuate");
                    intent.putExtra("com.miverex.altair.extra.device", device);
                    intent.putExtra("com.miverex.altair.extra.enabled", true);
                    broadcastManager.sendBroadcast(intent);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDeviceSelected(NavigationAdapter adapter, IDevice device) {
        currentDevice = device;
        if (device == null) {
            hideStatusBanner();
            checkRegistration(true);
            RegistrationChecker.cancelAll();

            navigateToAddDevice(null, false, false);
            warnedDevices.clear();
            if(navigationAdapter.getDevices().length == 0){
                localEvacItem = null;
            }
            return;
        }

        if (toolbar.getVisibility() != View.VISIBLE) {
            toolbar.setVisibility(View.VISIBLE);
        }

        // A selection during the splash cancels the timer and marks state loaded so the device
        // screen is not replaced by pairing.
        if (splashHandler != null) {
            splashHandler.removeCallbacksAndMessages(null);
            splashHandler = null;
            stateLoaded = true;
        }
        // Saved as address, a percent sign, then name; skipped for non-Bluetooth devices.
        if(!isEmulator && device instanceof IBtDevice ) {
            IBtDevice btDevice = (IBtDevice) device;
            ConnectedInstPrefs.putString(this, "com.preferences.connected.instrument",
                    btDevice.getAddress() + "%" + btDevice.getName());
        }
        Fragment fragmentAtTop = navigator.current();
        // Nothing navigates while ConnectingFragment2 is on top. With several devices, group
        // status turns into live readings, a non-host screen turns into group status, and a host
        // screen re-runs its own menu action so it rebuilds for the new device; with one device
        // the detail screen is shown.
        if (!(fragmentAtTop instanceof ConnectingFragment2)) {
            if (canNavigateBack()) {
                if(fragmentAtTop instanceof GroupStatusFragment){
                    onMenuAction(R.string.navigation_live_readings);
                } else if(!(fragmentAtTop instanceof ActivityHost)){
                    navigateToGroupStatus(fragmentAtTop, false);
                } else  {
                    onMenuAction(((ActivityHost)fragmentAtTop).getMenuId());
                }
            } else {
                navigateToDevice(fragmentAtTop, device, false);
            }
        }
        onStateChanged();
    }

    @Override
    public void onInstrumentsChanged(IDevice[] devices) {
        instrumentNames.clear();
        for (int i = 0; i < devices.length; i++){
            instrumentNames.add(StatusUtils.deviceDisplayName(devices[i], navigationAdapter.getStatus(devices[i])));
        }
        instrumentAdapter.notifyDataSetChanged();
    }

    /**
     * True confines deviceReceiver to currentDevice through isDeviceBlocked; false accepts every
     * device again.
     */
    @Override public void setDrawerEnabled(boolean locked) {
        lockToSelected = locked;
    }

    /**
     * An open drawer is only closed. Otherwise fragments may consume the back action; if none does
     * and the activity back stack is empty while devices are held, the disconnect dialog is shown
     * instead of leaving. The finally block refreshes the rows even when a fragment handled it.
     */
    public void handleBackNavigation(boolean fromHome){
        if(drawerLayout.isDrawerOpen(GravityCompat.START)){
            drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        try {
            if (handleBackPress(getSupportFragmentManager(), fromHome)) {
                // Back press handled. Exit early.
                return;
            }

            if (getSupportFragmentManager().getBackStackEntryCount() == 0 && isDrawerOpen()) {
                showDisconnectDialog();
            } else {
                super.onBackPressed();
            }
        } finally {
            navigationAdapter.refreshDeviceRows();
        }
    }

    void cancelEvacuation(IDevice[] devices){
        for(IDevice device : devices){
            A5xCurrentStatus status = navigationAdapter.getStatus(device);
            if (status == null || status.getInstrumentStatus() == null) {
                continue;
            }
            switch (status.getInstrumentStatus().getEvacStatus()){
                case IS_EVAC_STATUS_SET:
                case IS_EVAC_STATUS_USER_ACK:
                case IS_EVAC_STATUS_USER_CLEAR: {
                    Intent intent = new Intent("com.miverex.altair.request.evacuate");
                    intent.putExtra("com.miverex.altair.extra.device", device);
                    intent.putExtra("com.miverex.altair.extra.enabled", false);
                    broadcastManager.sendBroadcast(intent);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Each attached fragment's child back stack also reports to onBackStackChanged, so nested
     * navigation updates the drawer indicator and title too.
     */
    @Override public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        fragment.getChildFragmentManager().addOnBackStackChangedListener(this);
        onFragmentChanged(fragment);
    }

    @Override
    public void selectDevice(IDevice device) {
        A5xCurrentStatus status = navigationAdapter.getStatus(device);
        if (warnedDevices.contains(device) || status.isConnected() == false) {
            return;
        }
        warnedDevices.add(device);

        new AlertDialog.Builder(this)
                .setMessage(R.string.message_leave_reset)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    @Override
    public void setTitleRes(int titleRes) {
        // Marks the drawer row for the given string id as selected.
        navigationAdapter.setSelectedItem(titleRes);
    }

    @Override
    public void setSubtitleRes(int titleRes) {
        // Runs the menu action for the given string id, as if chosen in the drawer.
        onMenuAction(titleRes);
    }

    @Override public void onItemClicked(final int menuId) {
        // Clicks within 530 ms of the last accepted one are dropped; for example a click at 1000
        // ms followed by one at 1400 ms is ignored because 1530 is still later.
        if (lastClickTime + 530 > System.currentTimeMillis()) {
            return;
        }
        lastClickTime = System.currentTimeMillis();

        Fragment fragmentAtTop = navigator.current();
        // The top fragment is asked first, then its descendants; any true answer vetoes the menu
        // action and closes the drawer.
        if (fragmentAtTop instanceof BackPressListener) {
            BackPressListener listener = (BackPressListener) fragmentAtTop;
            if (listener.onBackRequested(this, menuId)) {
                closeDrawer();
                return;
            }
        }

        if(dispatchBackRequested(fragmentAtTop.getChildFragmentManager(), menuId)){
            closeDrawer();
            return;
        }
        onMenuAction(menuId);
    }

    /**
     * Null status or a status without instrument data is ignored. On live readings or group
     * status, the evacuation item is inflated once when local evacuation is enabled and no
     * certificate is stored, then shown with the icon of the highest alarm across all device
     * statuses. The shadow-update broadcast goes out on every screen.
     */
    public synchronized void broadcastEvacStatus(IDevice device, A5xCurrentStatus status){
        if (status == null || status.getInstrumentStatus() == null) {
            return;
        }

        Fragment fragmentAtTop = navigator.current();
        if (fragmentAtTop instanceof LiveReadingsFragment || fragmentAtTop instanceof GroupStatusFragment) {
            if (SettingsPreferences.getBoolean(this, "settings.preferences.local.evacuation.switch.enabled", false)) {
                if (!CertificateStore.hasStoredCertificate(this) && optionsMenu != null && optionsMenu.findItem(R.id.local_evac_btn) == null) {
                    getMenuInflater().inflate(R.menu.action_bar_local_evac, optionsMenu);
                    localEvacItem = optionsMenu.findItem(R.id.local_evac_btn);
                    localEvacItem.setVisible(true);
                }
            }
            if(!CertificateStore.hasStoredCertificate(this) && localEvacItem != null) {
                localEvacItem.setVisible(true);
                localEvacItem.setIcon(StatusUtils.alarmDrawable(StatusUtils.highestAlarm(navigationAdapter.getDeviceStatuses())));
            }
        }

        boolean evacuating = isEvacuating(status);
        Intent intent = new Intent("com.miverex.a5x.evacShadowUpdated");
        intent.putExtra("com.miverex.altair.extra.device", device);
        intent.putExtra("com.miverex.altair.extra.status", status);
        intent.putExtra("com.miverex.altair.extra.enabled", evacuating);
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * The same three states cancelEvacuation acts on; a null status or missing instrument status
     * counts as not evacuating.
     */
    public static boolean isEvacuating(A5xCurrentStatus status) {
        return status != null
                && status.getInstrumentStatus() != null
                && (status.getInstrumentStatus().getEvacStatus() == DeviceStatus.EvacStatus.IS_EVAC_STATUS_SET
                || status.getInstrumentStatus().getEvacStatus() == DeviceStatus.EvacStatus.IS_EVAC_STATUS_USER_ACK
                || status.getInstrumentStatus().getEvacStatus() == DeviceStatus.EvacStatus.IS_EVAC_STATUS_USER_CLEAR);
    }

    /**
     * With the drawer open, the fragment is shown 265 ms later and the drawer starts closing now,
     * so the swap is not drawn under the closing drawer.
     */
    private void navigateTo(Fragment fragment, boolean animate) {
        if (!isDrawerVisible()) {
            showNavigatedFragment(fragment, animate);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showNavigatedFragment(fragment, animate);
                }
            }, 265);
            closeDrawer();
        }
    }

    /**
     * animate pops the whole stack first. Otherwise one entry is popped unless live readings is on
     * top, so a device screen opened from live readings goes above it, while one opened from
     * another device screen replaces that screen.
     */
    private void showNavigatedFragment(Fragment fragment, boolean animate) {
        Fragment fragmentAtTop = navigator.current();
        if (animate) {
            navigator.popAll();
        } else if (!(fragmentAtTop instanceof LiveReadingsFragment )) {
            navigator.pop();
        }
        navigator.show(fragment);
    }

    /**
     * Non-animated calls replace the top screen with group status; animated ones pop the stack
     * after 265 ms; both close the drawer.
     */
    private void navigateToGroupStatus(Fragment fragment, boolean animate) {
        if (!(fragment instanceof GroupStatusFragment)) {
            if (!animate) {
                navigator.replace(GroupStatusFragment.newInstance(), true);
                return;
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    navigator.popAll();
                }
            }, 265);
        }
        closeDrawer();
    }

    /**
     * Ids without a case, for example an item not wired here, are ignored.
     */
    @Override public void onMenuAction(int menuId) {
        Fragment fragment = navigator.current();
        switch (menuId) {
            case R.string.navigation_live_readings:
                navigateToDevice(fragment, navigationAdapter.selectedDevice, true);
                break;

            case R.string.navigation_add_device:
                navigateToAddDevice(fragment, true, true);
                break;

            case R.string.navigation_compliance:
                navigateToCompliance(fragment);
                break;

            case R.string.navigation_calibration_certificate:
                navigateToCalibration(fragment);
                break;

            case R.string.navigation_profiles:
                navigateToProfiles(fragment);
                break;

            case R.string.about:
                navigateToAbout(fragment);
                break;

            case R.string.navigation_instrument_settings:
                navigateToInstrumentSettings(fragment);
                break;

            case R.string.navigation_app_settings:
                navigateToSettings(fragment);
                break;
            case R.string.multi_instrument_group_status:
                navigateToGroupStatus(fragment, true);
                break;
            case R.string.events_menu_title:
                navigateToEvents(fragment);
                break;
            case R.string.navigation_cloud_connect:
                navigateToCloudConnect(fragment);
                break;
            case R.string.sampling_menu_title:
                navigateToSampling(fragment);
                break;
            default:
                break;
        }
    }

    /**
     * A null device is always blocked; while lockToSelected is set only a device equal to
     * currentDevice passes.
     */
    public static boolean isDeviceBlocked(IDevice device) {
        return device == null || (lockToSelected && !device.equals(currentDevice));
    }

    private void restoreState(Bundle savedInstanceState) {
        // A fresh start shows SplashFragment with the toolbar invisible and schedules the pairing
        // screen 1500 ms later; an NFC launch intent is kept for onResume.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(
                            R.id.container,
                            new SplashFragment(),
                            "spash_tag!")
                    .commit();
            toolbar.setVisibility(View.INVISIBLE);

            splashHandler = new Handler();
            splashHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The check matters because onDeviceSelected, onResumeFragments and onStop
                    // clear the field to cancel the splash.
                    if (splashHandler != null) {
                        splashHandler = null;
                        navigateToAddDevice(findSplashFragment(), false, true);
                        toolbar.setVisibility(View.VISIBLE);
                        toolbar.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.slide_from_top));
                    }
                }
            }, 1500);

            // Make sure we handle intent
            final Intent intent = getIntent();
            if (intent != null) {
                if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
                    pendingNfcIntent = intent;
                }
            }
            skipLocation = false;
            return;
        }

        // A save taken while the splash timer was pending stores false, so the pairing screen is
        // opened directly instead of restarting the splash.
        stateLoaded = savedInstanceState.getBoolean("com.miverex.loadedstate");
        if (!stateLoaded) {
            navigateToAddDevice(findSplashFragment(), false, false);
            toolbar.setVisibility(View.VISIBLE);
            toolbar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_from_top));
        }
        // Devices are re-added without status; their statuses return through deviceReceiver after
        // onResume requests them.
        for (Parcelable parcel : savedInstanceState.getParcelableArray("com.miverex.a4x_5x.main_activity.deviceList")) {
            navigationAdapter.addDevice((IDevice) parcel, null);
        }

        IDevice selectedDevice = savedInstanceState.getParcelable("com.miverex.a4x_5x.main_activity.selectedDevice");
        if (selectedDevice != null) {
            navigationAdapter.setSelectedDevice(selectedDevice);
        }

        // onSaveInstanceState always stores true, so a recreated activity does not show the
        // location prompts again.
        skipLocation = savedInstanceState.getBoolean("com.miverex.skipLocation", false);
    }

    /**
     * Fragments inside the overlay, tagged "overlay" by showFragment, get the first chance; then
     * the regular depth-first dispatch runs.
     */
    public static boolean handleBackPress(FragmentManager fragmentManager, boolean fromHome) {
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null) return false;

        final Fragment overlayFragment = fragmentManager.findFragmentByTag("overlay");
        if (overlayFragment != null && handleBackPress(overlayFragment.getChildFragmentManager(), fromHome)) {
            return true;
        }
        return dispatchBackPress(fragmentManager, fragments, fromHome);
    }

    /**
     * For each visible fragment: its own listener, then its subtree, then a pop of its child back
     * stack. Only when nothing below handled it is this manager's own back stack popped.
     */
    private static boolean dispatchBackPress(FragmentManager fragmentManager, List<Fragment> fragments, boolean fromHome) {
        for (Fragment f : fragments) {
            if (f == null) continue;
            if (!f.isVisible()) continue;

            FragmentManager childFragmentManager = f.getChildFragmentManager();
            if (f instanceof BackPressListener) {
                BackPressListener listener = (BackPressListener) f;
                if (listener.handleBackPress(fromHome)) {
                    return true;
                }
            }

            if (handleBackPress(childFragmentManager, fromHome)) {
                return true;
            } else if (childFragmentManager.getBackStackEntryCount() > 0) {
                childFragmentManager.popBackStack();
                return true;
            }
        }

        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            return true;
        }
        return false;
    }

    /**
     * True when this manager or any visible descendant has at least one back stack entry.
     */
    private static boolean hasBackStack(FragmentManager fragmentManager) {
        if (fragmentManager.getBackStackEntryCount() > 0) return true;

        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null) return false;

        for (Fragment fragment : fragments) {
            if (fragment == null) continue;
            if (!fragment.isVisible()) continue;

            FragmentManager childFragmentManager = fragment.getChildFragmentManager();
            if (childFragmentManager.getBackStackEntryCount() > 0 ||
                    hasBackStack(childFragmentManager)) {
                return true;
            }
        }
        return false;
    }

    private void checkRegistration(boolean noDevice) {
        mqttPrefs.refresh();
        // Nothing is checked until MQTT preferences hold a non-empty UUID; the noDevice flag is
        // passed through to RegistrationChecker.
        if (mqttPrefs.getUuid().length() > 0) {
            RegistrationChecker.checkRegistrationStatus(mqttPrefs.getUuid(), this, noDevice);
        }
    }

    @Override protected void onResumeFragments() {
        super.onResumeFragments();
        navigator.onResumeFragments();
        // A selected device ends any pending splash and forces the toolbar visible. With no
        // device, state not loaded and no pending timer, for example after onStop cleared the
        // timer mid-splash, the pairing screen opens directly.
        if (navigationAdapter.selectedDevice != null) {
            onStateChanged();
            toolbar.setVisibility(View.VISIBLE);
            if (splashHandler != null) {
                splashHandler.removeCallbacksAndMessages(null);
                splashHandler = null;
                stateLoaded = true;
            }
        } else if (!stateLoaded && splashHandler == null) {
            navigateToAddDevice(findSplashFragment(), false, false);
            toolbar.setVisibility(View.VISIBLE);
            toolbar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_from_top));
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A paired device is connected unless a fragment claims it; connectNfcDevice still applies
        // its own limits. RESULT_EXIT finishes the activity and any other result is ignored.
        if (requestCode == 4224) {
            if (resultCode == PairingActivity.RESULT_PAIRED && data != null) {
                IDevice pairedDevice = data.getParcelableExtra("com.miverex.device.EXTRA_DEVICE");
                if (pairedDevice != null && !isDeviceHandled(pairedDevice, getSupportFragmentManager())) {
                    connectNfcDevice(pairedDevice);
                }
                return;
            }
            if (resultCode != PairingActivity.RESULT_EXIT) {
                return;
            }
        } else if (requestCode != 2442 || BluetoothAdapter.getDefaultAdapter() == null
                || BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            return;
        }
        // Pairing asked to leave, or Bluetooth is still off
        finish();
    }

    @Override public void onBackPressed() {
        handleBackNavigation(false);
    }

    @Override public void onBackStackChanged() {
        // The current top fragment is re-evaluated, whichever back stack changed.
        onFragmentChanged(navigator.current());
    }

    @Override public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        drawerToggle.onConfigurationChanged(config);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        // Logging is enabled only when the version string contains SNAPSHOT.
        Logger.setEnabled("1.7.0".contains("SNAPSHOT"));

        super.onCreate(savedInstanceState);

        createNotificationChannels();
        // The navigator is created before the layout exists; it is given only the manager and
        // container id at this point.
        navigator = new FragmentNavigator(getSupportFragmentManager(), R.id.container);
        setTitle(R.string.app_name);

        MainActivity.isCreated = true;
        // Reads the PDFBox Helvetica font descriptor at startup and discards the result.
        org.apache.pdfbox.pdmodel.font.PDType1Font.HELVETICA.getFontDescriptor();
        UiCompat.from(this).cancel(78951987);
        AnalyticsLogger.init(getApplication());
        setContentView(R.layout.activity_main);

        // * Instance initialization
        groupStore = new GroupStore(this);
        mqttPrefs = new MqttPreferences(this);
        mqttPrefs.refresh();
        broadcastManager = LocalBroadcastManager.getInstance(this);

        registerDisconnectReceiver();
        registerStatusReceiver();

        // This activity becomes the listener of the shared monitor, so onStateChanged runs on
        // connection changes.
        ConnectionStatusMonitor statusMonitor = ConnectionStatusMonitor.getInstance(getApplicationContext());
        statusMonitor.setListener(this);
        // Portrait is requested in code, for every launch.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // * Instance initialization

        toolbar = findViewById(R.id.tool_bar);

        setSupportActionBar(toolbar);
        instrumentSpinner = findViewById(R.id.instrument_list);
        if(instrumentSpinner != null) {
            if(instrumentAdapter == null){
                // The adapter wraps instrumentNames itself, so onInstrumentsChanged only needs to
                // notify after rebuilding that list.
                instrumentAdapter = new ArrayAdapter<>(this, R.layout.instrument_spinner_item, instrumentNames);
                instrumentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            }
            instrumentSpinner.setAdapter(instrumentAdapter);

            instrumentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Positions beyond the held devices and a pick whose display name equals the
                    // selected device's are ignored; this also stops selectInstrument's
                    // setSelection from re-selecting. A real switch records that navigation came
                    // from the instrument list.
                    if((navigationAdapter.getDevices().length > position) &&
                            !DeviceNames.getDeviceName(navigationAdapter.getDevices()[position]).equals(
                                    DeviceNames.getDeviceName(navigationAdapter.selectedDevice))){
                        MultiInstPrefs.putBoolean(getApplicationContext(), "multi.inst.preferences.nav.from.inst.list", true);
                        navigationAdapter.setSelectedDevice(navigationAdapter.getDevices()[position]);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
        RecyclerView recyclerView = findViewById(R.id.RecyclerView);

        // The adapter gets this activity as listener and R.string.app_name as initial selected
        // item.
        navigationAdapter = new NavigationAdapter(getApplicationContext(), NAVIGATION_ITEMS, R.string.app_name, this);
        recyclerView.setAdapter(navigationAdapter);

        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // Disabling change animations keeps frequent row refreshes from cross-fading.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        drawerLayout = findViewById(R.id.DrawerLayout);
        drawerToggle = new ActionBarDrawerToggle(this,
                drawerLayout,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close) {
            @Override public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };
        drawerLayout.addDrawerListener(drawerToggle);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        drawerToggle.syncState();

        statusText = findViewById(R.id.status_text);
        statusBackground = findViewById(R.id.status_background);
        statusBackground.setVisibility(View.GONE);

        // Needs navigationAdapter and the status views, so it must come after both are set up.
        statusBanner = new StatusBannerController(
                getApplicationContext(),
                statusMonitor,
                navigationAdapter,
                statusText,
                statusBackground,
                this);

        // Must follow adapter, toolbar and banner setup, because restoring re-adds devices and
        // toggles the toolbar.
        restoreState(savedInstanceState);

        // Discovery is built after restoreState, so any NFC intent saved there waits for onResume.
        nfcDiscovery = new NfcDiscoveryManager(this);
        handleDisconnectIntent(getIntent());
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is only kept, and the evacuation item only inflated, when live readings is on
        // top and the same conditions as updateLocalEvacButton hold.
        Fragment current = navigator.current();
        if(current instanceof LiveReadingsFragment) {
            optionsMenu = menu;
            if (hasConnectedDevice() && SettingsPreferences.getBoolean(this, "settings.preferences.local.evacuation.switch.enabled", false)
                    && !CertificateStore.hasStoredCertificate(this) && optionsMenu.findItem(R.id.local_evac_btn) == null) {
                getMenuInflater().inflate(R.menu.action_bar_local_evac, optionsMenu);
                localEvacItem = menu.findItem(R.id.local_evac_btn);
            }
        }

        return true;
    }

    @Override protected void onDestroy() {
        super.onDestroy();

        // Discovery failures during shutdown are printed and do not stop the receivers below being
        // unregistered.
        try {
            if (nfcDiscovery != null) {
                nfcDiscovery.stopDiscovery();
                nfcDiscovery.close();
                nfcDiscovery = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        broadcastManager.unregisterReceiver(deviceReceiver);
        broadcastManager.unregisterReceiver(actionReceiver);
    }

    @Override public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onResume follows a new intent, and handles it there once discovery exists.
        pendingNfcIntent = intent;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // While the hamburger is enabled the toggle consumes the home press and opens or closes
        // the drawer; otherwise home acts as back with fromHome = true.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            handleBackNavigation(true);
            return true;
        } else if(item.getItemId() == R.id.local_evac_btn) {
                showLocalEvacuationDialog();
        } else if(item.getItemId() == R.id.menu_connect_new){
            showConnectNewDevice();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override public void onPause() {
        super.onPause();

        navigator.onPause();
        // Resetting the debounce means the first click after returning always counts.
        lastClickTime = 0;
        if (nfcDiscovery != null) {
            nfcDiscovery.stopDiscovery();
        }

        // The service is told the app is in the background and given a NotificationProvider.
        broadcastManager.sendBroadcast(A5xService.createMoveToBackgroundIntent(new NotificationProvider()));
    }

    @Override public void onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
        drawerToggle.syncState();
    }

    @Override public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {

        // Only request codes 3 to 7 are forwarded; empty arrays, which come from an interrupted
        // request, are ignored. Targets are tried in order: the top fragment, the fragment in its
        // child R.id.container, then the fragment tagged EXPORT_FRAGMENT.
        if (requestCode == 6 ||
                requestCode == 7 ||
                requestCode == 3 ||
                requestCode == 4 ||
                requestCode == 5) {

            if(permissions.length == 0 || grantResults.length == 0) return;

            Logger.debug(TAG, navigator.current().getClass().toString());
            if (navigator.current() instanceof PermissionResultListener) {
                ((PermissionResultListener)navigator.current())
                        .onPermissionResult(
                                grantResults[0] == PackageManager.PERMISSION_GRANTED,
                                permissions[0]);
            } else if (navigator.current().getChildFragmentManager().findFragmentById(R.id.container) instanceof PermissionResultListener) {
                ((PermissionResultListener)navigator.current().getChildFragmentManager().findFragmentById(R.id.container))
                        .onPermissionResult(
                                grantResults[0] == PackageManager.PERMISSION_GRANTED,
                                permissions[0]);
            } else if (getSupportFragmentManager().findFragmentByTag("EXPORT_FRAGMENT") instanceof PermissionResultListener) {
                ((PermissionResultListener)getSupportFragmentManager().findFragmentByTag("EXPORT_FRAGMENT"))
                        .onPermissionResult(
                                grantResults[0] == PackageManager.PERMISSION_GRANTED,
                                permissions[0]);
            }
        } else {
            Logger.debug(TAG, "Got unexpected permission result: " + requestCode);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
    }

    @Override public void onResume() {
        super.onResume();

        // Mirrors onPause: banner refresh, discovery restart, foreground notice to the service and
        // a request for fresh statuses.
        updateStatusBanner();
        if (nfcDiscovery != null) {
            nfcDiscovery.startDiscovery();
        }

        broadcastManager.sendBroadcast(A5xService.createMoveToForegroundIntent());
        broadcastManager.sendBroadcast(new Intent("com.miverex.altair.request.status"));

        // A parked NFC intent is handled once and cleared; without discovery it stays for a later
        // resume.
        if (pendingNfcIntent != null && nfcDiscovery != null) {
            nfcDiscovery.handleIntent(pendingNfcIntent);
            pendingNfcIntent = null;
        }

        // Reloaded on every resume; any saved group turns on group notification location in MQTT
        // preferences.
        groupStore = new GroupStore(this);
        if(groupStore.getGroups().length > 0){
            mqttPrefs.refresh();
            mqttPrefs.setGroupNotificationLocationEnabled(true);
            mqttPrefs.save();
        }
        LocationMonitor locationMonitor = LocationMonitor.getInstance(this);
        // A location update runs only with a selected device, an enabled provider and location
        // enabled in MQTT preferences.
        if(navigationAdapter.selectedDevice != null
                && locationMonitor.isAnyProviderEnabled()
                  && mqttPrefs.isLocationEnabled()){
            locationMonitor.update();
        }
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("com.miverex.a4x_5x.main_activity.selectedDevice", navigationAdapter.selectedDevice);
        outState.putParcelableArray("com.miverex.a4x_5x.main_activity.deviceList", navigationAdapter.getDevices());
        // True when the splash had finished or been cancelled; restoreState then skips the splash.
        outState.putBoolean("com.miverex.loadedstate", splashHandler == null);
        outState.putBoolean("com.miverex.skipLocation", true);
        super.onSaveInstanceState(outState);
    }

    /**
     * Asks the user to enable location, or to grant the location permission when
     * shouldShowPermissionDenied is set.
     */
    private void showLocationDialog(boolean shouldShowPermissionDenied) {
        if (locationDialog != null) {
            return;
        }
        if (isSmsBuild) {
            if (groupStore.getGroups().length <= 0 && !CertificateStore.hasStoredCertificate(this)) {
                return;
            }
            locationDialog = new AlertDialog.Builder(this)
                    .setTitle(shouldShowPermissionDenied ? R.string.location_permission : R.string.location_preferred)
                    .setMessage(shouldShowPermissionDenied ? R.string.location_permission_message : R.string.location_preferred_message)
                    .setPositiveButton(
                            shouldShowPermissionDenied ? R.string.location_permission_option : R.string.enable_location,
                            (dialog, which) -> {
                        if (shouldShowPermissionDenied) {
                            Intent appSettings = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            appSettings.setData(Uri.fromParts("package", MainActivity.this.getPackageName(), null));
                            startActivity(appSettings);
                        } else {
                            Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                            startActivityForResult(intent, 7454);
                        }
                        dialog.dismiss();
                    })
                    .setNegativeButton(R.string.cancel, (dialog, which) -> {
                        dialog.cancel();
                        skipLocation = true;
                    })
                    .setOnDismissListener(dialog -> {
                        // The dismiss listener fires after every way of closing, including the
                        // positive button, so after any interaction this instance stops prompting
                        // from onStart.
                        locationDialog = null;
                        skipLocation = true;
                    })
                    .create();
        } else {
            if (!CertificateStore.hasStoredCertificate(this)) {
                return;
            }
            locationDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.location_preferred)
                    .setMessage(R.string.location_preferred_message)
                    .setPositiveButton(R.string.enable_location, (dialog, which) -> {
                        if (shouldShowPermissionDenied) {
                            Intent appSettings = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            appSettings.setData(Uri.fromParts("package", MainActivity.this.getPackageName(), null));
                            startActivity(appSettings);
                        } else {
                            Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                            startActivityForResult(intent, 7454);
                        }
                        dialog.dismiss();
                    })
                    .setNegativeButton(R.string.cancel, (dialog, which) -> {
                        dialog.cancel();
                        skipLocation = true;
                    })
                    .setOnDismissListener(dialog -> {
                        locationDialog = null;
                        skipLocation = true;
                    })
                    .create();
        }
        locationDialog.show();
    }
    @Override public void onStart() {
        // Bluetooth and location are checked on every start except on emulator builds. A disabled
        // provider is reported before a missing permission, and both are skipped once skipLocation
        // is set.
        super.onStart();

        groupStore = new GroupStore(this);
        mqttPrefs.refresh();

        if (!isEmulator) {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
                showBluetoothDialog();
            }
            LocationMonitor locationMonitor = LocationMonitor.getInstance(this);
            if (!locationMonitor.isAnyProviderEnabled() && !skipLocation) {
                showLocationDialog(false);
            } else if (!locationMonitor.hasLocationPermission(getApplicationContext()) && !skipLocation) {
                showLocationDialog(true);
            }
        }

        // Paired with the removal in onStop, so back stack changes report only while started.
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        registerNfcReceiver();
        registerBluetoothReceiver();
    }

    @Override protected void onStop() {
        super.onStop();
        // Mirrors onStart. Clearing a pending splash timer here means onResumeFragments opens the
        // pairing screen on return instead of showing the splash again.
        getSupportFragmentManager().removeOnBackStackChangedListener(this);
        getApplicationContext().unregisterReceiver(bluetoothReceiver);
        if(nfcReceiverRegistered) {
            getApplicationContext().unregisterReceiver(nfcReceiver);
            nfcReceiverRegistered = false;
        }
        if(bluetoothDialog != null){
            bluetoothDialog.dismiss();
        }
        if (splashHandler != null){
            splashHandler.removeCallbacksAndMessages(null);
            splashHandler = null;
        }
    }

    public void selectInstrument(IDevice device){
        // A programmatic pick clears the instrument-list flag and resets the sensor index to -1,
        // then moves the spinner; the spinner callback sees the same name and does nothing more.
        MultiInstPrefs.putBoolean(this, "multi.inst.preferences.nav.from.inst.list", false);
        MultiInstPrefs.putInt(this, "multi.inst.preferences.selected.sensor.index", -1);
        navigationAdapter.setSelectedDevice(device);
        instrumentSpinner.setSelection(navigationAdapter.indexOfDevice(device));
    }

    /**
     * Shows a fragment as an overlay on top of the current fragment, replacing any previous overlay.
     * @param fragment fragment to display.
     */
    @Override
    public void showFragment(Fragment fragment) {
        // The drawer stays locked closed while an overlay is up; resetNavigation unlocks it. The
        // "overlay" tag is what handleBackPress looks for.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_top_overlay_only, 0)
                .replace(R.id.container_overlay,new WrapperFragment(fragment), "overlay")
                .commitAllowingStateLoss();
    }

    private void handleDisconnectIntent(Intent intent) {
        // An NFC launch intent is left for onResume; only a true notification-disconnect extra
        // triggers a disconnect here.
        if (intent.getAction() != null && intent.getAction().equals(NfcAdapter.ACTION_TECH_DISCOVERED)) {
            return;
        }

        if (intent.hasExtra("com.miverex.disconnect.from.notification")
                && intent.getBooleanExtra("com.miverex.disconnect.from.notification", false))
                {
            sendDisconnectBroadcast(false);
        }
    }

    private void sendDisconnectBroadcast(boolean shouldDisconnectAll) {
        Log.i(TAG, "----- DISCONNECTING FROM CONNECTED INSTRUMENTS ----");
        Fragment fragmentAtTop = navigator.current();

        // On live readings with shouldDisconnectAll false, only the selected device is marked for
        // disconnect; from any other screen, or with shouldDisconnectAll true, the flag is false
        // and all devices go.
        final boolean disconnectSelectedOnly = fragmentAtTop instanceof LiveReadingsFragment
                && !shouldDisconnectAll;
        Intent disconnectIntent;
        // With a stored cloud certificate the request goes out as an MQTT disconnect. Without one
        // it goes out as "com.miverex.disconnect.device", which this activity's own
        // actionReceiver handles by stopping the service or disconnecting the selected device.
        if(CertificateStore.hasStoredCertificate(getApplicationContext())){
            disconnectIntent = new Intent("com.miverex.altair.mqtt.disconnect");
        }
        else {
            disconnectIntent = new Intent("com.miverex.disconnect.device");
        }
        disconnectIntent.putExtra("com.miverex.disconnect.single.device", disconnectSelectedOnly);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(disconnectIntent);
    }
}
