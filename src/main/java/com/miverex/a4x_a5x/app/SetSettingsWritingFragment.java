/*
 * Runs the screen shown while settings are written to one device. On the first resume it
 * broadcasts the stored set intent, then reacts to local broadcasts for that device: a
 * confirmation switches to the writing text and spins the wheel, and a result either shows success
 * and requests a config read-back or shows failure with close and, when the device is connected or
 * its status unknown, retry. Status broadcasts update currentStatus and hide retry on disconnect,
 * and the read-back result broadcasts "deviceSettingsRefresh" and resets navigation. The receiver
 * is registered in onAttach and removed in onDetach, and retry or cancel resend or abort the
 * request.
 */
package com.miverex.a4x_a5x.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.miverex.a4x_a5x.app.logging.DeviceNames;
import com.miverex.a5x.library.A5xCurrentStatus;
import com.miverex.interop.networking.devicehandling.IDevice;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.software.shell.fab.ActionButton;

/**
 * Shows the outcome of a set settings by displaying a
 * ProgressWheel or an error condition.
 * On failure, displays close and retry buttons.
 */
public class SetSettingsWritingFragment extends Fragment implements MainActivity.BackPressListener {
    private TextView mainText;
    private TextView detailsText;
    private ProgressWheel progressWheel;
    private ActionButton closeButton;
    private ActionButton retryButton;
    private ActionButton cancelButton;
    private ImageView acceptImage;

    /**
     * The device all results are matched against; read from the arguments in onCreate.
     */
    private IDevice device;
    /**
     * The set request, broadcast unchanged on the first resume and again by each retry.
     */
    private Intent setIntent;
    /**
     * True while a set request is outstanding; it blocks the retry button from sending twice and
     * is cleared by a failure result.
     */
    private boolean retrying;
    private boolean initialRequestSent;
    /**
     * Null until the first status broadcast; null is treated like connected when deciding whether
     * to offer retry.
     */
    private A5xCurrentStatus currentStatus;

    BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Results for any other device, or with no device extra, are ignored.
            IDevice resultsDevice = intent.getParcelableExtra("com.miverex.altair.extra.device");
            if (resultsDevice == null || !resultsDevice.equals(device))
                return;

            switch (intent.getAction()) {
                case "com.miverex.altair.configSet.results":
                    // configSet.results carries either a confirmation extra or a final result
                    // extra; a confirmation of false changes nothing.
                    if (intent.hasExtra("com.miverex.altair.configSet.confirmed")) {
                        if (intent.getBooleanExtra("com.miverex.altair.configSet.confirmed", false)) {
                            mainText.setText(R.string.set_settings_writing_config);
                            detailsText.setText(R.string.set_settings_writing_config_details);
                            cancelButton.hide();
                            acceptImage.animate().alpha(0f).setInterpolator(new AccelerateDecelerateInterpolator()).start();
                            progressWheel.spin();
                        }
                    }
                    else if (intent.hasExtra("com.miverex.altair.extra.result")) {
                        if (intent.getBooleanExtra("com.miverex.altair.extra.result", false)) {
                            cancelButton.hide();
                            // Skips the fade if the prompt image is already fully transparent.
                            if (acceptImage.getAlpha() != 0f) {
                                acceptImage.animate().alpha(0f).setInterpolator(new AccelerateDecelerateInterpolator()).start();
                            }
                            // After a successful write the config is read back from the same
                            // device; its configGet.results broadcast finishes the flow.
                            Intent refreshIntent = new Intent();
                            refreshIntent.setAction("com.miverex.altair.request.configGet");
                            refreshIntent.putExtra("com.miverex.altair.extra.device", device);
                            LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(refreshIntent);
                            mainText.setText(R.string.set_settings_passed);
                            detailsText.animate().alpha(0f).setInterpolator(new AccelerateDecelerateInterpolator()).start();
                            // Moves the main text to where the wheel sits so the final message
                            // takes its place; for example, wheel top 400 and text top 250 give a
                            // translation of 150.
                            mainText.animate().translationY(progressWheel.getTop() - mainText.getTop()).start();
                            progressWheel.stopSpinning();
                            progressWheel.animate().alpha(0f).setInterpolator(new AccelerateDecelerateInterpolator()).start();
                         }
                        else {
                            cancelButton.hide();
                            // Stops any running fade, such as a fade-in started by retry, before
                            // fading the prompt out from its current alpha.
                            acceptImage.animate().cancel();
                            if (acceptImage.getAlpha() != 0f) {
                                acceptImage.animate().alpha(0f).setInterpolator(new AccelerateDecelerateInterpolator()).start();
                            }
                            progressWheel.stopSpinning();
                            mainText.animate().translationY(progressWheel.getTop() - mainText.getTop()).start();
                            mainText.setText(R.string.set_settings_fail);
                            mainText.setTextColor(getResources().getColor(R.color.red));
                            detailsText.animate().alpha(0f).setDuration(250).start();
                            closeButton.show();
                            // Retry is offered when the status is still unknown or the last status
                            // reported a connection.
                            if (currentStatus == null || currentStatus.isConnected())
                                retryButton.show();
                            // Cleared so the next retry click is allowed to resend.
                            retrying = false;
                        }
                    }
                    break;

                case "com.miverex.altair.status":
                    currentStatus = intent.getParcelableExtra("com.miverex.altair.extra.status");
                    // Losing the connection hides a retry button that is already shown.
                    if (!currentStatus.isConnected() && retryButton.isShown()) {
                        retryButton.hide();
                    }
                    break;

                case "com.miverex.altair.configGet.results":
                    // The read-back has finished: other local listeners are told to refresh the
                    // settings, then navigation is reset through the activity, which must
                    // implement ComplianceAction.
                    Intent deviceIntent = new Intent("deviceSettingsRefresh");
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(deviceIntent);
                    ((ComplianceAction) getActivity()).resetNavigation();
                    break;
            }
        }
    };

    public SetSettingsWritingFragment() {
        // Required empty public constructor
    }

    private void cancelConfigSet() {
        // Asks for the pending write to this device to be cancelled; the screen update is left to
        // the caller.
        Intent cancel = new Intent("com.miverex.altair.request.configSet.cancel");
        cancel.putExtra("com.miverex.altair.extra.device", device);
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(cancel);
    }

    /**
     * The device and set intent travel in the arguments so they survive fragment recreation.
     */
    public static SetSettingsWritingFragment newInstance(IDevice device, Intent setIntent) {
        SetSettingsWritingFragment fragment = new SetSettingsWritingFragment();
        Bundle args = new Bundle();
        args.putParcelable("com.miverex.a5xApp.device", device);
        args.putParcelable("SET_INTENT", setIntent);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean onBackRequested(ComplianceAction context, int optionId) {
        return false;
    }

    @Override
    public boolean handleBackPress(boolean inActionMode) {
        // While cancel is shown the write is still pending, so back sends a cancel and returns
        // false; after a failure, with close shown, back resets navigation; otherwise it returns
        // true.
        if (cancelButton.isShown()) {
            cancelConfigSet();
            return false;
        }
        if (closeButton.isShown())
            ((ComplianceAction)getActivity()).resetNavigation();
        return true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registered for the whole attach lifetime, so results that arrive while the fragment is
        // in the background are still handled.
        IntentFilter filter = new IntentFilter("com.miverex.altair.configSet.results");
        filter.addAction("com.miverex.altair.configGet.results");
        filter.addAction("com.miverex.altair.status");
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).registerReceiver(resultReceiver, filter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            device = getArguments().getParcelable("com.miverex.a5xApp.device");
            setIntent = getArguments().getParcelable("SET_INTENT");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_set_settings_writing, container, false);

        mainText = (TextView) view.findViewById(R.id.textView_mainText);
        detailsText = (TextView) view.findViewById(R.id.textView_detailsText);
        // Colorize the details text
        final CharSequence text = getText(DeviceNames.isA4xName(DeviceNames.getDeviceName(device)) ?
                R.string.set_settings_yes_on_4x_instrument : R.string.set_settings_yes_on_5x_instrument);

        Spanned spanText = ColorSpanHelper.colorizeSpans(text, getResources().getColor(R.color.brightgreen));
        detailsText.setText(spanText, TextView.BufferType.SPANNABLE);

        progressWheel = (ProgressWheel) view.findViewById(R.id.progress_wheel);

        closeButton = (ActionButton) view.findViewById(R.id.action_button_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ComplianceAction)getActivity()).resetNavigation();
            }
        });

        cancelButton = (ActionButton) view.findViewById(R.id.button_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelConfigSet();
                cancelButton.hide();
                // Skips the fade when the prompt image is already transparent.
                if (acceptImage.getAlpha() != 0f)
                    acceptImage.animate().alpha(0f).setInterpolator(new AccelerateDecelerateInterpolator()).start();
                mainText.setText(R.string.set_settings_cancel_config);
                detailsText.setText("");
            }
        });

        retryButton = (ActionButton) view.findViewById(R.id.action_button_retry);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores clicks while a request is already outstanding.
                if (!retrying) {
                    // Re-send intent
                    LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(setIntent);
                    retrying = true;

                    // Hide close and retry, show cancel
                    closeButton.hide();
                    retryButton.hide();
                    cancelButton.show();

                    // Re-display the prompt
                    acceptImage.animate().alpha(1f).setInterpolator(new AccelerateDecelerateInterpolator()).start();
                    mainText.setTextColor(getResources().getColor(R.color.brightgreen));
                    mainText.setText(R.string.set_settings_accept_change);
                    mainText.animate().translationY(0).start();
                    // Rebuilt from the saved text because the failure path faded the details out.
                    Spanned spanText = ColorSpanHelper.colorizeSpans(text, getResources().getColor(R.color.brightgreen));
                    detailsText.setText(spanText, TextView.BufferType.SPANNABLE);
                    detailsText.animate().alpha(1f).setInterpolator(new AccelerateDecelerateInterpolator()).start();
                }
            }
        });

        // Close and retry start hidden without animation: the hide animation is removed, both are
        // hidden at once, then the close button's animation is put back on both so later hides
        // animate.
        Animation hideAnimation = closeButton.getHideAnimation();
        closeButton.removeHideAnimation();
        retryButton.removeHideAnimation();
        closeButton.hide();
        retryButton.hide();
        closeButton.setHideAnimation(hideAnimation);
        retryButton.setHideAnimation(hideAnimation);

        acceptImage = (ImageView) view.findViewById(R.id.accept_image);
        // The same device-name test as the details text chooses the prompt image.
        acceptImage.setImageResource(DeviceNames.isA4xName(DeviceNames.getDeviceName(device)) ?
                R.drawable.ic_accept_changes_a4x : R.drawable.ic_accept_changes_a5x);
        return view;
    }

    @Override
    public void onDetach() {
        // Paired with the registration in onAttach; it runs before super.onDetach while
        // getActivity() is still non-null.
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).unregisterReceiver(resultReceiver);
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sends the set request on the first resume only. Later sends come from the retry button.
        if (!initialRequestSent) {
            LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(setIntent);
            // Marks a request as outstanding so retry cannot resend until a failure result clears
            // the flag.
            retrying = true;
            initialRequestSent = true;
        }
    }
}
