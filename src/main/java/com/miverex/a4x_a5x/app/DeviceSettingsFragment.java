/*
 * Hosts an editor for an instrument's settings. It works either on a live connected device or on a
 * saved profile record, and which one depends on whether SettingsArgs carries a device. The host
 * fragment owns one editable instrument builder and an array of sensor builders. Child
 * SettingsPageFragment pages reach these through InstrumentSetupHost and reload them in
 * onStepComplete after the host replaces them. Edits end in onConfigChanged, which compares the
 * builders with the live or saved baseline to show, hide or enable the save controls. Status
 * broadcasts, received between onStart and onStop, keep the connection state current; within five
 * seconds of refresh they also overwrite the builders with the device's reported configuration.
 */
package com.miverex.a4x_a5x.app;

import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.miverex.a4x_a5x.app.compliance.ProfileSaveDialogs;
import com.miverex.a4x_a5x.app.compliance.ProfilesFragment;
import com.miverex.a4x_a5x.app.data.ComplianceConfigRecord;
import com.miverex.a4x_a5x.app.data.ComplianceSensorRecord;
import com.miverex.a4x_a5x.app.data.ConfigDatabase;
import com.miverex.a4x_a5x.app.logging.DateUtils;
import com.miverex.a4x_a5x.app.logging.StatusUtils;
import com.miverex.a4x_a5x.app.logging.UiCompat;
import com.miverex.a5x.library.A5xCurrentStatus;
import com.miverex.a5x.library.A5xInstrumentConfig;
import com.miverex.a5x.library.A5xInstrumentConfigBuilder;
import com.miverex.a5x.library.A5xSensorConfig;
import com.miverex.a5x.library.A5xSensorConfigBuilder;
import com.miverex.interop.networking.devicehandling.IDevice;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Displays settings for a connected instrument (or saved profile).
 */
public class DeviceSettingsFragment extends BaseFragment implements MainActivity.BackPressListener, MainActivity.BackPressHandler, InstrumentSetupHost {

    /**
     * Its visibility marks unsaved changes (VISIBLE when the builders differ from the baseline)
     * and its enabled state marks that those changes are valid. isSaveActive, isSettingsVisible
     * and the options menu all read these two flags instead of separate fields.
     */
    private View saveButton;
    /**
     * Confirmation panel opened by the save button; handleBackPress closes it before any other
     * back handling.
     */
    private View confirmLayout;
    private TextView breadcrumbView;

    /**
     * Set when the user picks discard in the unsaved-changes dialog, so the repeated back press is
     * let through by handleBackPress instead of showing the dialog again.
     */
    private boolean exitConfirmed;
    private SettingsArgs args;

    /**
     * Working copies edited by the child pages. sensorConfigs follows the order of the baseline's
     * sensor list, and onConfigChanged relies on that when it compares position by position.
     */
    private A5xInstrumentConfigBuilder instConfig;
    private A5xSensorConfigBuilder[] sensorConfigs;

    /**
     * Latest status for the device. In live mode onConfigChanged keeps save disabled while this is
     * null or reports not connected.
     */
    private A5xCurrentStatus currentStatus;

    /**
     * Page last registered through addStepListener; applyStatus and the save callback call its
     * onStepComplete after replacing the builders.
     */
    StepInfoProvider page;

    /**
     * Statuses that arrive before this moment overwrite the editable settings. Starting at the
     * creation time means no window is open until refresh moves it forward.
     */
    private Date statusDeadline = DateUtils.currentDate();
    private boolean receiverRegistered;
    /**
     * Handles two actions. A status broadcast is applied only when the receiver is still marked
     * registered and the broadcast names the same device as args. A refresh broadcast opens a new
     * status window.
     */
    private BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.miverex.altair.status") && receiverRegistered) {
                IDevice device = intent.getParcelableExtra("com.miverex.altair.extra.device");
                final A5xCurrentStatus status = intent.getParcelableExtra("com.miverex.altair.extra.status");
                if (device != null && device.equals(args.device)) {
                    applyStatus(status);
                }
            } else if (intent.getAction().equals("deviceSettingsRefresh")){
                refresh();
            }
        }
    };

    /**
     * Inside the refresh window the reported config becomes the new live baseline and fresh
     * builders are made from it, so unsaved edits are replaced and the pages are told to reload.
     * Outside the window only currentStatus changes. onConfigChanged runs again in both cases
     * because connection state decides whether save is enabled.
     */
    private synchronized void applyStatus(final A5xCurrentStatus status) {
        // while a refresh is pending, the received status replaces the editable settings
        if (statusDeadline != null && statusDeadline.after(DateUtils.currentDate())) {
            args.liveConfig = status.getInstrumentConfig();
            instConfig = new A5xInstrumentConfigBuilder(args.getLiveConfig());
            A5xSensorConfig[] senSettings = args.getLiveConfig().getSensorConfigs();
            sensorConfigs = new A5xSensorConfigBuilder[senSettings.length];
            int x = 0;
            // Sensor builders are made in the order getSensorConfigs returns, which is the order
            // onConfigChanged compares against.
            for (A5xSensorConfig s : senSettings) sensorConfigs[x++] = new A5xSensorConfigBuilder(s);
            onConfigChanged();
            page.onStepComplete();
            notifyFragments();
        }
        currentStatus = status;
        onConfigChanged();
    }

    /**
     * True only when unsaved changes exist and are valid. isSaveEnabled below ignores visibility,
     * so it can be true while nothing differs from the baseline.
     */
    private boolean isSaveActive() {
        return saveButton.getVisibility() == View.VISIBLE && saveButton.isEnabled();
    }

    private boolean isSaveEnabled() {
        return saveButton.isEnabled();
    }

    /**
     * In live mode the current builders are offered to a create-profile dialog. In profile mode
     * they are saved over the record, and the callback rebuilds the builders from the stored
     * result; that record becomes the baseline and onConfigChanged then hides save.
     */
    private void saveSettings() {
        if (args.device != null) {
            ProfileSaveDialogs.showCreateDialogWithDb(getActivity(), null, getInstrumentConfig(), getSensorConfigs());
        } else {
            ProfileSaveDialogs.SaveCallback callback = new ProfileSaveDialogs.SaveCallback() {
                @Override
                public void onSaved(ComplianceConfigRecord savedConfig) {
                    Toast.makeText(getContext(), "Settings saved", Toast.LENGTH_SHORT).show();
                    args.savedConfig = savedConfig;

                    // regenerate editable settings
                    Parcel parser = Parcel.obtain();
                    // Configs are turned into builders by writing each one to a Parcel and reading
                    // it back through the builder's CREATOR, so the config and the builder must
                    // share one parcel layout. The same Parcel is reused: rewinding to 0 before
                    // each write overwrites the previous sensor's bytes, and rewinding again
                    // before the read starts at that sensor's data.
                    args.savedConfig.getInstrumentConfig().writeToParcel(parser, 0);
                    parser.setDataPosition(0);
                    instConfig = A5xInstrumentConfigBuilder.CREATOR.createFromParcel(parser);
                    sensorConfigs = new A5xSensorConfigBuilder[args.savedConfig.getSensorRecords().size()];
                    int x = 0;
                    for (ComplianceSensorRecord sen : args.savedConfig.getSensorRecords()) {
                        parser.setDataPosition(0);
                        sen.getSensorConfig().writeToParcel(parser, 0);
                        parser.setDataPosition(0);
                        sensorConfigs[x++] = A5xSensorConfigBuilder.CREATOR.createFromParcel(parser);
                    }

                    // update ui
                    onConfigChanged();
                    page.onStepComplete();
                    notifyFragments();
                }
            };
            ProfileSaveDialogs.saveWithDb(getActivity(), callback, args.savedConfig, instConfig, sensorConfigs);
        }
    }

    /**
     * Does nothing unless valid unsaved changes exist. Otherwise the built config and the device
     * go into a configSet request intent, which is passed to SetSettingsWritingFragment, shown
     * through the activity. The activity must implement ComplianceAction.
     */
    private void writeSettingsToDevice() {
        FragmentUtils.hideKeyboard(getActivity());
        if (!isSaveActive()) return;
        // Reads the same argument key that SettingsArgs.writeToBundle fills in live mode.
        IDevice device = getArguments().getParcelable("com.miverex.a5xApp.device");
        Intent set = new Intent("com.miverex.altair.request.configSet");
        set.putExtra("com.miverex.altair.extra.device", device);
        set.putExtra("com.miverex.altair.extra.config", getInstrumentConfig().build(getSensorConfigs()));
        SetSettingsWritingFragment frag = SetSettingsWritingFragment.newInstance(device, set);
        ((ComplianceAction) getActivity()).showFragment(frag);
    }

    /**
     * Only the record's id goes into the arguments; fromBundle reloads the record from the
     * database by that id.
     */
    public static DeviceSettingsFragment newSavedInstance(ComplianceConfigRecord savedConfig) {
        DeviceSettingsFragment fragment = new DeviceSettingsFragment();
        SettingsArgs args = new SettingsArgs();
        args.savedConfig = savedConfig;
        Bundle argBundle = new Bundle();
        args.writeToBundle(argBundle);
        fragment.setArguments(argBundle);
        return fragment;
    }

    /**
     * A non-null device makes these live-mode arguments, storing both the device and its starting
     * config as the baseline.
     */
    public static DeviceSettingsFragment newLiveInstance(IDevice device, A5xInstrumentConfig liveConfig) {
        DeviceSettingsFragment fragment = new DeviceSettingsFragment();
        SettingsArgs args = new SettingsArgs();
        args.device = device;
        args.liveConfig = liveConfig;
        Bundle argBundle = new Bundle();
        args.writeToBundle(argBundle);
        fragment.setArguments(argBundle);
        return fragment;
    }

    /**
     * The negative button always discards through the given listener. With valid changes the
     * positive button saves: it writes to the device in live mode and saves the profile otherwise.
     * With invalid changes it reads continue editing and has no listener, so it only closes the
     * dialog.
     */
    private void showUnsavedDialog(DialogInterface.OnClickListener discardListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(R.string.unsaved_changes)
                .setMessage(R.string.unsaved_changes_dialog_text).setNegativeButton(R.string.discard_changes, discardListener);
        int buttonText;
        DialogInterface.OnClickListener buttonListener;
        if (isSaveActive()) {
            buttonText = R.string.menu_save_changes;
            buttonListener = new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                    if (args.device != null) {
                        writeSettingsToDevice();
                    } else {
                        saveSettings();
                    }
                }
            };
        } else {
            buttonText = R.string.continue_editing;
            buttonListener = null;
        }
        builder.setPositiveButton(buttonText, buttonListener);
        builder.show();
    }

    /**
     * Builds the working copies once. In live mode they come from the live config; in profile mode
     * they are parcel copies of the saved record. After recreation they come back from
     * onSaveInstanceState, so edits survive a configuration change.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            args = SettingsArgs.fromBundle(getArguments(), getContext());
        }
        if (savedInstanceState == null) {
            if (args.device != null) {
                instConfig = new A5xInstrumentConfigBuilder(args.getLiveConfig());
                A5xSensorConfig[] senSettings = args.getLiveConfig().getSensorConfigs();
                sensorConfigs = new A5xSensorConfigBuilder[senSettings.length];
                int x = 0;
                for (A5xSensorConfig s : senSettings) sensorConfigs[x++] = new A5xSensorConfigBuilder(s);
            } else {
                Parcel moveInst = Parcel.obtain();
                args.savedConfig.getInstrumentConfig().writeToParcel(moveInst, 0);
                moveInst.setDataPosition(0);
                instConfig = A5xInstrumentConfigBuilder.CREATOR.createFromParcel(moveInst);
                sensorConfigs = new A5xSensorConfigBuilder[args.savedConfig.getSensorRecords().size()];
                int x = 0;
                for (ComplianceSensorRecord sen : args.savedConfig.getSensorRecords()) {
                    moveInst.setDataPosition(0);
                    sen.getSensorConfig().writeToParcel(moveInst, 0);
                    moveInst.setDataPosition(0);
                    sensorConfigs[x++] = A5xSensorConfigBuilder.CREATOR.createFromParcel(moveInst);
                }
            }
        } else {
            instConfig = savedInstanceState.getParcelable("extra_inst_config");
            Parcelable[] restored = savedInstanceState.getParcelableArray("extra_sensor_configs");
            // getParcelableArray returns a Parcelable[], which cannot be cast to the builder array
            // type, so the elements are copied into a new builder array. Any element that is not a
            // builder throws ArrayStoreException.
            sensorConfigs = Arrays.copyOf(restored, restored.length, A5xSensorConfigBuilder[].class);
        }
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.live_inst_settings, menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_write_settings) {
            writeSettingsToDevice();
            return true;
        } else if (item.getItemId() == R.id.menu_save_changes) {
            saveSettings();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * True in live mode; SettingsStartFragment hides the instrument info and save configuration
     * entries when false.
     */
    @Override public boolean isConfigured() {
        return args.device != null;
    }

    @Override
    @TargetApi(16)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_settings_container, container, false);

        // args is normally set in onCreate; this repeats the lookup only if it is still null.
        if (getArguments() != null && args == null) {
            args = SettingsArgs.fromBundle(getArguments(), getContext());
        }

        breadcrumbView = (TextView) view.findViewById(R.id.textView_settingsBreadCrumb);

        saveButton = view.findViewById(R.id.button_save);
        // This button only opens the confirm panel, and only while unsaved changes exist and the
        // panel is hidden. The actual write or save happens from the panel's good button.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (isSettingsVisible() && confirmLayout.getVisibility() != View.VISIBLE) {
                    confirmLayout.setVisibility(View.VISIBLE);
                    FragmentUtils.hideKeyboard(getActivity());
                }
            }
        });
        // Starts hidden; onConfigChanged shows it once edits differ from the baseline.
        saveButton.setVisibility(View.GONE);

        confirmLayout = view.findViewById(R.id.confirmSaveLayout);
        confirmLayout.setVisibility(View.GONE);

        // Only the CHANGING transition type is enabled, with zero start delay and stagger. Every
        // appearing and disappearing animation is turned off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            LayoutTransition lt = new LayoutTransition();
            lt.enableTransitionType(LayoutTransition.CHANGING);
            lt.disableTransitionType(LayoutTransition.APPEARING);
            lt.disableTransitionType(LayoutTransition.CHANGE_APPEARING);
            lt.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
            lt.disableTransitionType(LayoutTransition.DISAPPEARING);
            lt.setStartDelay(LayoutTransition.CHANGING, 0);
            lt.setStagger(LayoutTransition.CHANGING, 0);
            ((ViewGroup)view).setLayoutTransition(lt);
        }

        view.findViewById(R.id.action_button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                confirmLayout.setVisibility(View.GONE);
            }
        });
        view.findViewById(R.id.action_button_good).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                confirmLayout.setVisibility(View.GONE);
                if (args.device != null) {
                    writeSettingsToDevice();
                } else {
                    saveSettings();
                }
            }
        });

        // On recreation the child fragment manager restores the earlier pages, so the start page
        // is added only the first time. It is not put on the back stack, which makes it the root
        // page that a back stack count of 0 refers to.
        if (savedInstanceState == null) {
            SettingsStartFragment fragment = new SettingsStartFragment();
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment)
                    .commit();
        }

        return view;
    }

    /**
     * Opens a five-second window and asks for a status. For example, a refresh at time t accepts
     * statuses until t + 5000 ms.
     */
    private void refresh() {
        // statuses received within the next 5 seconds replace the editable settings
        statusDeadline = DateUtils.currentDate();
        statusDeadline.setTime(statusDeadline.getTime() + 5000);
        Intent intent = new Intent("com.miverex.altair.request.status");
        // The reply arrives as a "com.miverex.altair.status" broadcast handled by
        // statusReceiver.
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * After any child back stack change, the page now in the container becomes the current step,
     * which reloads its builders and redraws the breadcrumb. The container fragment must implement
     * StepInfoProvider.
     */
    private final FragmentManager.OnBackStackChangedListener backStackListener = new FragmentManager.OnBackStackChangedListener() {
        @Override public void onBackStackChanged() {
            addStepListener((StepInfoProvider) getChildFragmentManager().findFragmentById(R.id.container));
        }
    };

    /**
     * The activity is also subscribed to child back stack changes when it listens for them;
     * onDestroyView removes both listeners.
     */
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        getChildFragmentManager().addOnBackStackChangedListener(backStackListener);
        if (context instanceof FragmentManager.OnBackStackChangedListener) {
            getChildFragmentManager().addOnBackStackChangedListener((FragmentManager.OnBackStackChangedListener) context);
        }
    }

    public boolean isSettingsVisible() { return saveButton.getVisibility() == View.VISIBLE; }

    /**
     * Replaces the current page with frag and records the change on the back stack, so back
     * returns to the previous page with the reverse slide animations.
     */
    @Override public void addPageListener(SettingsPageFragment frag) {
        getChildFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                .addToBackStack("settings")
                .replace(R.id.container, frag)
                .commit();
    }

    /**
     * Makes page the current step, reloads its builders, sets an icon above the breadcrumb, then
     * fills the breadcrumb text through removeStepListener. getStepNumber is used directly as a
     * drawable resource id, with 0 falling back to the pair icon.
     */
    @Override public void addStepListener(StepInfoProvider page) {
        this.page = page;
        this.page.onStepComplete();
        int stepNum = page.getStepNumber();
        if (stepNum == 0) stepNum = R.drawable.a5x_pair_icon;
        // The icon is 24 dp square in pixels; for example, density 2.0 gives round(2.0 * 24) = 48,
        // so bounds are 48 by 48.
        float density = getResources().getDisplayMetrics().density;
        Drawable img = UiCompat.getDrawable(getContext(), stepNum);
        int dp = 24;
        int scale = Math.round(density * (float) dp);
        if (img != null) {
            img.setBounds(0, 0, Math.round(density * (float) dp), scale);
            breadcrumbView.setCompoundDrawables(null, img, null, null);
        }
        removeStepListener(page);
    }

    /**
     * Called before a menu action leaves this screen. With unsaved changes it shows the dialog and
     * returns true to hold the action. Discard then marks the exit as confirmed and runs the held
     * action.
     */
    @Override public boolean onBackRequested(final ComplianceAction action, final int item) {
        if (isSettingsVisible()) {
            showUnsavedDialog(new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                    exitConfirmed = true;
                    action.onMenuAction(item);
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Returns true only while unsaved changes are present.
     */
    @Override public boolean handleDevice(IDevice device) {
        return isSettingsVisible();
    }

    /**
     * Shows the page's text runs as the breadcrumb, separated by " > "; bold runs are upper-cased.
     */
    @Override public void removeStepListener(StepInfoProvider provider) {
        // Builds an HTML string before fromHtml turns the tags into bold spans. For example, a
        // bold run with resource text Alarms followed by a plain run with text High gives
        // <b>ALARMS</b> > High.
        StringBuilder builder = new StringBuilder();
        TextRun[] runs = provider.getTextRuns();
        boolean first = true;
        for (TextRun run : runs) {
            if (!first) {
                builder.append(" > ");
            } else {
                first = false;
            }
            if (run.bold) {
                builder.append("<b>");
            }
            // A literal text takes precedence over resourceId. Upper-casing applies only to bold
            // resource text, using the default locale.
            if (run.text != null) {
                builder.append(run.text);
            } else if (!run.bold) {
                builder.append(getText(run.resourceId));
            } else {
                builder.append(getText(run.resourceId).toString().toUpperCase(Locale.getDefault()));
            }
            if (run.bold) {
                builder.append("</b>");
            }
        }
        Spanned spanned = StatusUtils.fromHtml(builder.toString());
        breadcrumbView.setText(spanned, TextView.BufferType.SPANNABLE);
    }

    /**
     * Re-evaluates the save controls and asks for a status. This request opens no refresh window,
     * so the reply only updates the connection state.
     */
    @Override public void onResume() {
        super.onResume();
        onConfigChanged();
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("com.miverex.altair.request.status"));
    }

    /**
     * receiverRegistered guards both onReceive and the unregister calls in onStop and
     * onDestroyView.
     */
    @Override public void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter("com.miverex.altair.status");
        filter.addAction("deviceSettingsRefresh");
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).registerReceiver(statusReceiver, filter);
        receiverRegistered = true;
    }

    @Override public void onStop() {
        super.onStop();
        if (receiverRegistered) {
            LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).unregisterReceiver(statusReceiver);
            receiverRegistered = false;
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("extra_inst_config", instConfig);
        outState.putParcelableArray("extra_sensor_configs", sensorConfigs);
    }

    /**
     * The flag makes the unregister here a no-op when onStop already did it. Both back stack
     * listeners added in onAttach are also removed.
     */
    @Override public synchronized void onDestroyView() {
        if (receiverRegistered) {
            LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).unregisterReceiver(statusReceiver);
            receiverRegistered = false;
        }
        getChildFragmentManager().removeOnBackStackChangedListener(backStackListener);
        if (getActivity() instanceof FragmentManager.OnBackStackChangedListener) {
            getChildFragmentManager().removeOnBackStackChangedListener((FragmentManager.OnBackStackChangedListener) getActivity());
        }
        super.onDestroyView();
    }

    @Override public A5xInstrumentConfigBuilder getInstrumentConfig() {
        return instConfig;
    }

    @Override public A5xSensorConfigBuilder[] getSensorConfigs() {
        return sensorConfigs;
    }

    /**
     * Compares each builder with the baseline entry at the same index and ANDs their validity; in
     * live mode save also needs a connected status. The loop runs over the baseline's count, so
     * sensorConfigs must have at least that many entries. Example: one changed but valid sensor
     * gives sameAsLive false and valid true, so save is shown and enabled; reverting it hides save
     * and the confirm panel.
     */
    @Override public synchronized void onConfigChanged() {
        boolean sameAsLive = true;
        boolean valid;
        if (args.device != null) {
            sameAsLive = instConfig.equals(args.getLiveConfig());
            valid = instConfig.isValid();
            int x = 0;
            for (A5xSensorConfig sen : args.getLiveConfig().getSensorConfigs()) {
                sameAsLive &= sensorConfigs[x].equals(sen);
                valid &= sensorConfigs[x].isValid();
                x++;
            }
            valid &= currentStatus != null && currentStatus.isConnected();
        } else {
            sameAsLive = instConfig.equals(args.savedConfig.getInstrumentConfig());
            valid = instConfig.isValid();
            int x = 0;
            for (ComplianceSensorRecord sen : args.savedConfig.getSensorRecords()) {
                sameAsLive &= sensorConfigs[x].equals(sen.getSensorConfig());
                valid &= sensorConfigs[x].isValid();
                x++;
            }
        }
        if (sameAsLive) {
            if (saveButton.getVisibility() != View.GONE) {
                saveButton.setVisibility(View.GONE);
            }
            if (confirmLayout.getVisibility() != View.GONE) {
                confirmLayout.setVisibility(View.GONE);
            }
        } else if (saveButton.getVisibility() != View.VISIBLE) {
            saveButton.setVisibility(View.VISIBLE);
        }
        saveButton.setEnabled(valid);
    }

    /**
     * Each SettingsPageFragment in the child manager's list reloads the host's builders. Pages
     * keep their own references in fields, so without this they would keep the replaced objects.
     * Null list entries fail the instanceof test and are skipped.
     */
    public void notifyFragments() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (f instanceof SettingsPageFragment) ((SettingsPageFragment) f).onStepComplete();
        }
    }

    /**
     * In live mode both items stay: write needs valid unsaved changes, while save-as-profile needs
     * only validity. In profile mode the write item is removed, and save is enabled only for valid
     * unsaved changes.
     */
    @Override public synchronized void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (args.device != null) {
            menu.findItem(R.id.menu_write_settings).setEnabled(isSaveActive());
            menu.findItem(R.id.menu_save_changes).setEnabled(isSaveEnabled());
        } else {
            menu.removeItem(R.id.menu_write_settings);
            menu.findItem(R.id.menu_save_changes)
                    .setTitle(R.string.menu_save_changes)
                    .setEnabled(isSaveActive());
        }
    }

    /**
     * The order of checks matters. A confirmed exit passes through first. Next an open confirm
     * panel is closed. Only on the root page with unsaved changes is the dialog shown. Returning
     * false elsewhere lets the child back stack pop pages normally.
     */
    @Override public boolean handleBackPress(boolean fromButton) {

        if (exitConfirmed) return false;

        if (confirmLayout.getVisibility() != View.GONE) {
            confirmLayout.setVisibility(View.GONE);
            return true;
        }

        if (getChildFragmentManager().getBackStackEntryCount() == 0) {
            if (isSettingsVisible()) {
                showUnsavedDialog(new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        exitConfirmed = true;
                        DeviceSettingsFragment.this.getActivity().onBackPressed();
                    }
                });
                return true;
            }
        }

        return false;
    }

    /**
     * Selects the mode: a non-null device means live mode with liveConfig as the baseline;
     * otherwise savedConfig is the baseline.
     */
    public static class SettingsArgs {
        private IDevice device;
        private ComplianceConfigRecord savedConfig;
        private A5xInstrumentConfig liveConfig;

        public static SettingsArgs fromBundle(Bundle args, Context context) {
            SettingsArgs out = new SettingsArgs();
            if (args.getBoolean("settings_is_live")) {
                out.device = args.getParcelable("com.miverex.a5xApp.device");
                out.liveConfig = args.getParcelable("settings_starting_status");
            } else {
                // Profile mode looks up the record by id in a database opened only for this query;
                // the finally block closes it even if the query throws.
                String id = args.getString("settings_config_guid");
                ConfigDatabase db = null;
                try {
                    db = ConfigDatabase.create(context);
                    out.savedConfig = (ComplianceConfigRecord) db.query(ComplianceConfigRecord.class).equalTo("id", id).findFirst();
                } finally {
                    if (db != null) db.close();
                }
            }
            return out;
        }

        public A5xInstrumentConfig getLiveConfig() {
            return liveConfig;
        }

        public void writeToBundle(Bundle args) {
            args.putBoolean("settings_is_live", device != null);
            if (device != null) {
                args.putParcelable("com.miverex.a5xApp.device", device);
                args.putParcelable("settings_starting_status", liveConfig);
            } else {
                args.putString("settings_config_guid", savedConfig.getId());
            }
        }
    }

    /**
     * Base class for the child pages. Each page takes the host from its parent fragment, caches
     * the host's builders, and registers itself as the current step once its view exists.
     * onStepComplete re-reads the builders but calls onSettingsUpdated only when the view exists,
     * so a page without a view just updates its fields.
     */
    public abstract static class SettingsPageFragment extends BaseFragment implements StepInfoProvider {

        protected InstrumentSetupHost host;
        protected A5xInstrumentConfigBuilder instConfig;
        protected A5xSensorConfigBuilder[] sensorConfigs;

        protected abstract void onSettingsUpdated();

        @Override public void onStepComplete() {
            instConfig = host.getInstrumentConfig();
            sensorConfigs = host.getSensorConfigs();
            if (getView() != null) {
                onSettingsUpdated();
            }
        }

        @Override public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The parent fragment must implement InstrumentSetupHost, so pages work only as
            // children of such a host.
            host = (InstrumentSetupHost) getParentFragment();
            instConfig = host.getInstrumentConfig();
            sensorConfigs = host.getSensorConfigs();
        }

        @Override public void onDestroyView() {
            FragmentUtils.hideKeyboard(getActivity());
            super.onDestroyView();
        }

        @Override public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            host.addStepListener((StepInfoProvider) this);
        }
    }

    /**
     * Root page that lists the settings sections. Each button pushes its section page through the
     * host, and a section title turns red when its settings contain errors.
     */
    public static class SettingsStartFragment extends SettingsPageFragment {

        /**
         * A single bold run, so the breadcrumb on the root page shows this title upper-cased.
         */
        private static final TextRun[] navItems = new TextRun[] {
                new TextRun(R.string.navigation_instrument_settings, true)
        };

        private View personalizeButton;
        private View alarmButton;
        private View calibrationButton;

        private int highlightColor;
        private int normalColor;

        /**
         * Reads the builders from the host rather than the cached fields. The alarm title is red
         * when any sensor has an alarm error. The calibration title is red when any sensor has a
         * calibration gas error, or an interval that is switched on has an error; for example,
         * with bumpDueOn false a bad bump interval is ignored.
         */
        private void updateColors() {
            // update error icons

            A5xInstrumentConfigBuilder instConfig = host.getInstrumentConfig();
            final TextView nameText = (TextView) personalizeButton.findViewById(R.id.button_title);
            nameText.setTextColor(instConfig.hasInvalidText() ? highlightColor : normalColor);

            boolean hasAlarmVal = false;
            boolean hasCalVal = false;
            for (A5xSensorConfigBuilder sen : host.getSensorConfigs()) {
                hasAlarmVal |= sen.hasAlarmError();
                hasCalVal |= sen.hasCalibrationGasError();
            }

            hasCalVal |= (instConfig.calDueOn && instConfig.calDueInterval.hasError())
                    || (instConfig.bumpDueOn && instConfig.bumpDueInterval.hasError());

            final TextView alarmText = (TextView) alarmButton.findViewById(R.id.button_title);
            alarmText.setTextColor(hasAlarmVal ? highlightColor : normalColor);

            final TextView calText = (TextView) calibrationButton.findViewById(R.id.button_title);
            calText.setTextColor(hasCalVal ? highlightColor : normalColor);
        }

        @Override public int getStepNumber() {
            // Used by addStepListener directly as the drawable id of the breadcrumb icon.
            return R.drawable.a5x_pair_icon;
        }

        @Override public TextRun[] getTextRuns() {
            return navItems;
        }

        @Override public void onSettingsUpdated() {
            updateColors();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_device_settings_start, container, false);

            personalizeButton = view.findViewById(R.id.button_personalize);
            personalizeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    host.addPageListener(PersonalizeFragment.newInstance());
                }
            });

            alarmButton = view.findViewById(R.id.button_alarm);
            alarmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    host.addPageListener(AlarmSettingsFragment.newInstance());
                }
            });

            calibrationButton = view.findViewById(R.id.button_calibration);
            calibrationButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    host.addPageListener(CalibrationSettingsFragment.newInstance());
                }
            });

            view.findViewById(R.id.button_bluetooth).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    host.addPageListener(BluetoothSettingsFragment.newInstance());
                }
            });
            view.findViewById(R.id.button_general).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    host.addPageListener(SettingsGeneralFragment.newInstance());
                }
            });

            // The instrument info and save configuration entries exist only in live mode;
            // otherwise their layouts are hidden.
            if (host.isConfigured()) {
                view.findViewById(R.id.button_instrument_info).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        host.addPageListener(InstrumentInfoFragment.newInstance());
                    }
                });
            } else {
                view.findViewById(R.id.layout_instrument_info).setVisibility(View.GONE);
            }

            if (host.isConfigured()) {
                view.findViewById(R.id.button_save_configuration).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        host.addPageListener(ProfilesFragment.newInstance());
                    }
                });
            } else {
                view.findViewById(R.id.layout_save_configuration).setVisibility(View.GONE);
            }

            highlightColor = getResources().getColor(R.color.red);
            // Taken from the personalize title as inflated, before updateColors can recolor it, so
            // it holds the layout's default color.
            normalColor = ((TextView)personalizeButton.findViewById(R.id.button_title)).getCurrentTextColor();

            return view;
        }

        /**
         * Recolors on every resume so that errors left by section pages show when the user comes
         * back to this page.
         */
        @Override public void onResume() {
            super.onResume();
            updateColors();
        }
    }
}
