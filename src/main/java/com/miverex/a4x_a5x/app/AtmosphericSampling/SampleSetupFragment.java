/*
 * Collects the location, sample name and sampling-line length needed to start an atmospheric
 * sample, and shows the resulting sample duration. onCreate reads the instrument config from the
 * arguments and keeps the longest sensor alarm delay. onCreateView wires text watchers and the
 * feet radio button so each edit recomputes the duration, refreshes field errors and re-checks
 * whether the action button is shown. The unit choice lives in UnitsPreferences and drives
 * validation, the duration calculation and the error texts. The action button passes the stored
 * duration, in seconds, and both text fields to the listener's startSampling.
 */
package com.miverex.a4x_a5x.app.AtmosphericSampling;

import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.miverex.a4x_a5x.app.R;
import com.miverex.a4x_a5x.app.logging.BoundedDigitsKeyListener;
import com.miverex.a4x_a5x.app.prefs.UnitsPreferences;
import com.miverex.a4x_a5x.app.views.TextInputLayout;
import com.miverex.a5x.library.A5xCurrentStatus;
import com.miverex.a5x.library.A5xInstrumentConfig;
import com.miverex.a5x.library.A5xInstrumentStatus;
import com.miverex.a5x.library.A5xSensorConfig;
import com.software.shell.fab.ActionButton;

public class SampleSetupFragment extends AtmosphericSamplingFragment {

    /**
     * Largest alarm delay among the sensor configs, treated as minutes of base time; stays 0 when
     * the arguments, status or config are missing or there are no sensors.
     */
    private int maxSensorTime;
    /**
     * Last computed total duration in minutes: base sensor time plus one minute per started foot
     * of line.
     */
    private int totalSampleMinutes;

    /**
     * Created in onCreateView; its metric flag selects meters (true) or feet (false) for
     * validation, conversion and messages, and save() persists it on each unit change.
     */
    private UnitsPreferences settings;

    private EditText locationEdit;
    private TextInputLayout locationLayout;
    private EditText sampleNameEdit;
    private TextInputLayout sampleNameLayout;
    private EditText lineLengthEdit;
    private TextInputLayout lineLengthLayout;
    private TextView sampleTimeText;
    private ActionButton actionButton;

    A5xInstrumentStatus instrumentStatus;

    /**
     * Accepts only non-empty text that parses as a number from 0 to 40 inclusive in meters or 0 to
     * 125 in feet; parse failures and out-of-range values both reach the catch and return false.
     * For example, 50 passes in feet but fails in meters.
     */
    private boolean isLineLengthValid() {
        if (TextUtils.isEmpty(lineLengthEdit.getText())) return false;
        try {
            Double length = Double.parseDouble(lineLengthEdit.getText().toString());
            if (settings.metric) {
                if (length > 40 || length < 0) {
                    throw new Exception();//invalid
                }
            }
            else {
                if (length > 125 || length < 0) {
                    throw new Exception();//invalid
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Shows the start button only when all three fields are valid and the listener reports an
     * active sensor; called after every field or unit change so the button tracks the current
     * form.
     */
    private void updateActionButton() {
        //update visibility of view
        if ((isLineLengthValid() && isLocationFilled() && isSampleNameFilled() && listener.isSensorActive()))
            actionButton.show();
        else
            actionButton.hide();
    }

    private boolean isLocationFilled() {
        return !TextUtils.isEmpty(locationEdit.getText());
    }

    private boolean isSampleNameFilled() {
        return !TextUtils.isEmpty(sampleNameEdit.getText());
    }

    /**
     * Puts the status in the arguments bundle so onCreate can read it, including after the
     * fragment is recreated.
     */
    public static SampleSetupFragment newInstance(A5xCurrentStatus status) {
        SampleSetupFragment fragment = new SampleSetupFragment();
        Bundle args = new Bundle();
        args.putParcelable(SamplingWizardFragment.ARG_STATUS, status);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The argument is in the current unit despite its name; meters are converted to feet before
     * rounding.
     */
    private void updateSampleTime(double feet) {

        // line length entered in meters is converted to feet
        if (settings.metric) feet *= 3.28084;

        // Each started foot adds one minute. With maxSensorTime 5 and 10 meters, 10 × 3.28084 =
        // 32.8084 ft, ceil gives 33, so the total is 38 minutes, shown as 0 hours 38 minutes.
        int totalTime = maxSensorTime + (int)Math.ceil(feet);
        int hours = totalTime/60;
        int minutes = totalTime%60;

        // Submitted on click (in seconds, as the timer counts); it keeps the last successful result
        // when later input fails to parse.
        totalSampleMinutes = totalTime;

        SamplingUtils.formatDuration(hours, minutes, sampleTimeText, getContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            A5xCurrentStatus status = getArguments().getParcelable(SamplingWizardFragment.ARG_STATUS);
            // The early return leaves maxSensorTime at 0 and instrumentStatus null.
            if (status == null || status.getInstrumentConfig() == null) return;
            A5xInstrumentConfig instrumentConfig = status.getInstrumentConfig();
            instrumentStatus = status.getInstrumentStatus();
            A5xSensorConfig[] sensorConfigs = instrumentConfig.getSensorConfigs();
            int maxTime = 0;
            // Keeps the maximum, so the longest alarm delay sets the base time; an empty array
            // yields 0.
            for(A5xSensorConfig config : sensorConfigs){
                int time = config.getAlarmDelay();
                if(time > maxTime) maxTime = time;
            }
            maxSensorTime = maxTime;
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(
                R.layout.fragment_atmo_smart_mode, container, false);

        final ViewGroup layout = (ViewGroup) view.findViewById(R.id.inner_layout);

        final LayoutTransition transition = new LayoutTransition();

        // enableTransitionType exists only from API 16, hence the guard; CHANGING animates the
        // container when children change size, such as error messages appearing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            transition.enableTransitionType(LayoutTransition.CHANGING);
        }

        layout.setLayoutTransition(transition);

        RadioButton rbFeet = (RadioButton) view.findViewById(R.id.radio_feet);
        RadioButton rbMeters = (RadioButton) view.findViewById(R.id.radio_meters);

        settings = new UnitsPreferences(getContext());
        // Check states are set before the listener is attached, so restoring the saved unit does
        // not trigger a save or a recalculation.
        rbFeet.setChecked(!settings.metric);
        rbMeters.setChecked(settings.metric);

        // Only the feet button has a listener; metric is set to the opposite of its checked state.
        // The number already in the field is reread in the new unit, so the duration and the range
        // error are recomputed.
        rbFeet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                settings.metric = !isChecked;
                settings.save();

                // A blank or unparsable field leaves the previous duration in place.
                try {
                    updateSampleTime(Double.parseDouble(lineLengthEdit.getText().toString()));
                } catch (Exception e) {}

                lineLengthLayout.setError(isLineLengthValid() ? null : (settings.metric ? getText(R.string.sampling_line_length_error_meters) : getText(R.string.sampling_line_length_error_feet)));

                updateActionButton();
            }
        });

        actionButton = (ActionButton) view.findViewById(R.id.action_button);
        // Hidden at start; it reappears only through updateActionButton.
        actionButton.hide();

        actionButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Minutes times 60 gives seconds; for example, 38 minutes starts a
                        // 2280-second sample.
                        listener.startSampling(totalSampleMinutes * 60, locationEdit.getText().toString(), sampleNameEdit.getText().toString());
                    }
                }
        );

        locationEdit = (EditText) view.findViewById(R.id.edit_location);
        locationLayout = (TextInputLayout) view.findViewById(R.id.input_layout_location);
        locationEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                locationLayout.setError(isLocationFilled() ? null : getText(R.string.sampling_enter_location));
                updateActionButton();
            }
        });

        sampleNameEdit = (EditText) view.findViewById(R.id.edit_sample_name);
        sampleNameLayout = (TextInputLayout) view.findViewById(R.id.input_layout_sample_name);
        sampleNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                sampleNameLayout.setError(isSampleNameFilled() ? null : getText(R.string.error_field_not_empty));
                updateActionButton();
            }
        });

        lineLengthEdit =  (EditText) view.findViewById(R.id.edit_line_length);
        lineLengthLayout = (TextInputLayout) view.findViewById(R.id.input_layout_line_length);
        // The filter's error callback shows the unit-specific range message, using the same check
        // as the text watcher below.
        lineLengthEdit.setFilters(new InputFilter[] {new BoundedDigitsKeyListener(false, true, 3, 2) {
            @Override
            protected void onError() {
                lineLengthLayout.setError(isLineLengthValid() ? null : (settings.metric ? getText(R.string.sampling_line_length_error_meters) : getText(R.string.sampling_line_length_error_feet)));
            }
        }});
        lineLengthEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes the duration first, then the error and the button state, so all three
                // reflect the new text.
                try {
                    updateSampleTime(Double.parseDouble(s.toString()));
                } catch (Exception e) {}
                lineLengthLayout.setError(isLineLengthValid() ? null : (settings.metric ? getText(R.string.sampling_line_length_error_meters) : getText(R.string.sampling_line_length_error_feet)));
                updateActionButton();
            }
        });

        sampleTimeText = (TextView) view.findViewById(R.id.text_sample_time_duration);

        // Must run after sampleTimeText is bound; with zero length the shown duration is just
        // maxSensorTime.
        updateSampleTime(0);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        locationLayout.setPrompt(getText(R.string.sampling_enter_location));

        // Setting the default name fires the sample-name watcher, which calls updateActionButton;
        // it is done here because onCreateView has already bound every field that call reads.
        sampleNameEdit.setText(R.string.sampling_sample_name_default);

        // The prompt shows the length range text for the unit in effect when the view is created.
        lineLengthLayout.setPrompt(settings.metric ? getText(R.string.sampling_line_length_error_meters) : getText(R.string.sampling_line_length_error_feet));
    }

}
