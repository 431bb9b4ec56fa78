/*
 * Runs and displays one timed sampling run on a device through the shared SamplingManager. The
 * first resume starts the run. While resumed, this fragment is the manager's listener, and a
 * one-second handler loop recomputes the remaining seconds from the start time for the countdown
 * text beside the circle animation. When the run ends, a passed result goes to the host listener's
 * onSamplingResult; otherwise an error or cancelled message and a back button are shown. During a
 * run, back presses and the cancel button open a confirmation dialog that can cancel it, and a run
 * that ended while paused has its outcome replayed on the next resume.
 */
package com.miverex.a4x_a5x.app.AtmosphericSampling;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatDrawableManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miverex.a4x_a5x.app.ComplianceAction;
import com.miverex.a4x_a5x.app.MainActivity;
import com.miverex.a4x_a5x.app.R;
import com.miverex.a4x_a5x.app.monitors.SamplingManager;
import com.miverex.a4x_a5x.app.views.CircleTimerView;
import com.miverex.a5x.library.AtmosphericSamplingResults;
import com.miverex.interop.networking.devicehandling.IDevice;
import com.software.shell.fab.ActionButton;

public class SamplingTimerFragment extends AtmosphericSamplingFragment implements MainActivity.BackPressListener, SamplingManager.SamplingListener {

    private SamplingManager monitor;
    private int durationSeconds;
    private String location;
    private String sampleName;
    /**
     * Wall-clock milliseconds at which the countdown starts. Remaining time is derived from it on
     * each tick rather than counted down, so late ticks do not drift the display.
     */
    private long startTime;
    /**
     * Keeps tickRunnable reposting itself. It is cleared on completion.
     */
    private boolean timing;
    private final Handler handler = new Handler();
    /**
     * Set only for a freshly created view, so a fragment restored from saved state does not start
     * another run.
     */
    private boolean firstResume;
    private IDevice device;
    /**
     * Held so that a completion arriving while the dialog is open can hide it.
     */
    private AlertDialog cancelDialog;
    private boolean cancelled;
    private CircleTimerView timerView;
    private TextView timeText;
    private TextView errorView;
    private ActionButton cancelButton;
    private ActionButton backButton;

    private Runnable tickRunnable = new Runnable() {
        public void run() {
            // Example: 61500 ms after startTime gives an elapsed value of 61. With durationSeconds
            // 300, remaining is 239, shown as 3 minutes 59 seconds. Nothing clamps remaining, so a
            // late completion can pass a negative value.
            int elapsed = (int) (System.currentTimeMillis() - startTime)/1000;
            int remaining = durationSeconds - elapsed;
            updateTimeText(remaining);
            // Reposts one second later only while timing, so clearing timing and removing
            // callbacks ends the loop.
            if (timing)
                handler.postDelayed(this, 1000);
        }
    };

    public static SamplingTimerFragment newInstance(IDevice device, int time, String location, String sampleName) {
        SamplingTimerFragment f = new SamplingTimerFragment();
        Bundle args = new Bundle();
        args.putParcelable("device", device);
        args.putInt("time", time);
        args.putString("location", location);
        args.putString("sampleName", sampleName);
        f.setArguments(args);
        return f;
    }

    private void cancelSampling() {
        showCancelDialog(null, 0);
    }

    private void showCancelDialog(final ComplianceAction side, final int title) {
        cancelDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.sampling_cancel_title)
                .setMessage(R.string.sampling_cancel_text)
                .setPositiveButton(R.string.menu_keep_sampling, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dropping the reference means a later completion has no dialog to hide.
                        cancelDialog = null;
                    }
                })
                .setNegativeButton(R.string.menu_cancel_sampling,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // cancelled lets onSamplingCompleted show the cancelled text rather
                            // than the generic error.
                            cancelled = true;
                            monitor.cancelSampling(device);
                            // Hides the cancel button at once so it cannot be pressed again for
                            // this run.
                            cancelButton.hide();
                            cancelDialog = null;
                            if (side != null) {
                                // Lets the host confirm or finish the navigation first. The side's
                                // subtitle is set here only if the host declines.
                                if (!listener.onBackWithCallback(side, title))
                                    side.setSubtitleRes(title);
                            }
                        }
                    })
                .show();
    }

    private void updateTimeText(int remaining) {
        // Splits the remaining seconds into minutes and seconds; for example, 239 gives 3 and 59.
        int minutes = remaining / 60;
        int seconds = remaining % 60;
        SamplingWizardFragment.setDurationText(minutes, seconds, timeText, getActivity());
    }

    @Override
    public synchronized void onSamplingStarted(IDevice device, long startMillis) {
        timing = true;
        // The start time comes from this device's clock at the callback, not from startMillis, and
        // the first tick follows one second later.
        startTime = System.currentTimeMillis();
        handler.postDelayed(tickRunnable, 1000);
        if (!timerView.isAnimating())
            timerView.startIntervalAnimation();
    }

    @Override
    public synchronized void onSamplingCompleted(IDevice device, boolean passed, AtmosphericSamplingResults results) {
        timing = false;
        handler.removeCallbacks(tickRunnable);
        if (timerView.isAnimating())
            timerView.stopIntervalAnimation();
        if (cancelDialog != null) {
            cancelDialog.hide();
            cancelDialog = null;
        }
        // A passed run goes to the host, which in SamplingMenuFragment replaces this screen with
        // the individual results.
        if (passed) {
            listener.onSamplingResult(results, location, sampleName);
        } else {
            // A failed or cancelled run keeps this screen, replacing the time with the message and
            // offering the back button instead of cancel.
            timeText.setVisibility(View.INVISIBLE);
            errorView.setText(cancelled ? R.string.sampling_cancelled : R.string.sampling_error);
            errorView.setVisibility(View.VISIBLE);
            backButton.show();
            if (cancelButton.isShown())
                cancelButton.hide();
        }
    }

    /**
     * Asks to cancel sampling if it's in progress.
     * @return Whether the request was consumed and the default behavior should not be followed.
     */
    @Override
    public boolean onBackRequested(ComplianceAction side, int title) {
        if (monitor.isSampling()) {
            showCancelDialog(side, title);
            return true;
        } else
            return false;
    }

    /**
     * Asks to cancel sampling when the back button is pressed.
     * @return Whether the request was consumed and the default behavior should not be followed.
     */
    @Override
    public boolean handleBackPress(boolean fromSystem) {
        if (monitor.isSampling()) {
            cancelSampling();
            return true;
        } else
            return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These are the arguments set by newInstance. Without them, device stays null and the
        // duration is zero.
        Bundle args = getArguments();
        if (args != null) {
            device = args.getParcelable("device");
            durationSeconds = args.getInt("time");
            location = args.getString("location");
            sampleName = args.getString("sampleName");
        }
        monitor = SamplingManager.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_atmo_sampling, container, false);
        timeText = (TextView) view.findViewById(R.id.text_sample_time_duration);
        ((TextView)view.findViewById(R.id.text_location)).setText(location);
        ((TextView)view.findViewById(R.id.text_sample_name)).setText(sampleName);
        timerView = (CircleTimerView) view.findViewById(R.id.progress_wheel);
        // The circle runs for the whole duration in milliseconds; for example, 300 seconds becomes
        // 300000.
        timerView.setIntervalTime(durationSeconds * 1000);
        timerView.setTimerMode(true);
        errorView = (TextView) view.findViewById(R.id.text_error);
        errorView.setVisibility(View.GONE);
        cancelButton = (ActionButton) view.findViewById(R.id.action_button);
        cancelButton.setImageDrawable(AppCompatDrawableManager.get().getDrawable(getActivity(), R.drawable.ic_clear));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelSampling();
            }
        });
        backButton = (ActionButton) view.findViewById(R.id.action_button_go_back);
        backButton.setImageDrawable(AppCompatDrawableManager.get().getDrawable(getActivity(), R.drawable.ic_arrow_back));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // The back button stays hidden until a run fails or is cancelled.
        backButton.hide();
        if (savedInstanceState == null)
            firstResume = true;
        // Shows the full duration before the first tick; for example, 300 seconds shows as 5
        // minutes 0 seconds.
        SamplingWizardFragment.setDurationText(durationSeconds / 60, durationSeconds % 60, timeText, getActivity());
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // With the listener detached, completion callbacks are not delivered while paused, and
        // onResume replays the outcome instead.
        monitor.listener = null;
        handler.removeCallbacks(tickRunnable);
    }

    @Override
    public synchronized void onResume() {
        super.onResume();
        monitor.listener = this;
        if (monitor.isSampling()) {
            timing = true;
            // Resuming mid-run takes the manager's start time, so time spent paused counts toward
            // both the remaining time and the animation's passed time.
            startTime = monitor.getSamplingStartTime();
            // Posting without a delay redraws the text immediately on return instead of after one
            // second.
            handler.post(tickRunnable);
            if (!timerView.isAnimating())
                timerView.startIntervalAnimation();
            timerView.setPassedTime(System.currentTimeMillis() - monitor.getSamplingStartTime(), true);
        } else {
            // When not sampling, the first resume starts the run. Any later resume means the run
            // ended while paused, so its outcome is replayed through onSamplingCompleted.
            if (firstResume) {
                firstResume = false;
                monitor.listener = this;
                monitor.startSampling(device, durationSeconds);
            } else
                onSamplingCompleted(device, monitor.isResultPassed(), monitor.getResults());
        }
    }
}
