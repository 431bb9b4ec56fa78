/*
 * Lets the user type a sampling duration on a ten-key pad, enter a location and a sample name, and
 * then start sampling through the listener. Each key press builds the int time as up to three
 * decimal digits. The last two digits count as seconds and any digit above them counts as minutes.
 * Every change to time or to either text field re-runs the checks that set the field errors and
 * decide whether the action button shows. The button shows only when both fields are non-empty,
 * the duration is 15 to 300 seconds and listener.isSensorActive() is true.
 */
package com.miverex.a4x_a5x.app.AtmosphericSampling;

import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import com.miverex.a4x_a5x.app.R;
import com.miverex.a4x_a5x.app.views.TextInputLayout;
import com.software.shell.fab.ActionButton;

public class CustomSamplingFragment extends AtmosphericSamplingFragment
{
    /*
     *
     * Fields
     *
     */

    private EditText locationInput;
    private EditText sampleNameInput;
    private TextInputLayout locationLayout;
    private TextInputLayout sampleNameLayout;
    private TextView durationText;
    private TextInputLayout durationLayout;
    private ActionButton actionButton;
    /**
     * Holds the digits typed so far as one decimal number from 0 to 999. It lives on the fragment
     * instance, so it keeps its value when the view is rebuilt.
     */
    private int time;

    /*
     *
     * Support Methods
     *
     */


    private void playFeedback()
    {
        // Plays the standard key click and a 50 ms vibration after each accepted digit or delete.
        AudioManager audio = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        audio.playSoundEffect(AudioManager.FX_KEY_CLICK);

        Vibrator vibrate = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        vibrate.vibrate(50);
    }

    private int getDurationSeconds()
    {
        // The last two digits are added as seconds as they stand, and the digit above them counts
        // as minutes: 130 gives 1*60+30 = 90, and 199 gives 60+99 = 159.
        return (time / 100) * 60 + (time % 100);
    }

    private void updateActionButton()
    {
        // The && chain stops at the first false test, so the listener is asked about the sensor
        // only after all three input checks pass.
        if (isLocationFilled() && isSampleNameFilled() && isDurationValid() && listener.isSensorActive())
            actionButton.show();
        else
            actionButton.hide();
    }

    private void updateDurationError()
    {
        // A null error clears the message on the duration layout.
        durationLayout.setError(isDurationValid() ? null : getText(R.string.sampling_duration_error));
        updateActionButton();
    }

    private boolean isDurationValid()
    {
        int duration = getDurationSeconds();
        // Both bounds are inclusive, so 15 and 300 pass while 14 and 301 fail. An untouched pad
        // (time 0) fails.
        return duration >= 15 && duration <= 300;
    }

    private boolean isLocationFilled()
    {
        return locationInput.getText().length() > 0;
    }

    private boolean isSampleNameFilled()
    {
        return sampleNameInput.getText().length() > 0;
    }

    /*
     *
     * Android Methods
     *
     */

    private class DigitKeyListener implements View.OnClickListener
    {
        private int digit;

        DigitKeyListener(int digit)
        {
            this.digit = digit;
        }

        @Override
        public void onClick(View v)
        {
            // Add keypress to time
            int newTime = time * 10 + digit;
            // Appends the digit and rejects any value that would need a fourth digit. With time 12
            // and digit 3, newTime is 123 and 123/100 = 1, so the press is kept. With time 123 and
            // digit 4, 1234/100 = 12, so the press is ignored with no feedback and no display
            // change.
            int seconds = newTime / 100;
            int minutes = newTime % 100;
            if (seconds >= 10)
                return;
            time = newTime;

            // Format out to text
            SamplingWizardFragment.setDurationText(seconds, minutes, durationText, getActivity());
            updateDurationError();
            playFeedback();
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_atmo_custom_mode, container, false);

        // The CHANGING animation type can only be enabled from Jelly Bean onward, so older
        // versions get the transition with its default types only.
        LayoutTransition transition = new LayoutTransition();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            transition.enableTransitionType(LayoutTransition.CHANGING);
        ((ViewGroup) view).setLayoutTransition(transition);

        actionButton = (ActionButton) view.findViewById(R.id.action_button);
        // Hides the button at once, without playing its hide animation. The animation is then put
        // back so that later hides from updateActionButton still animate.
        Animation hideAnimation = actionButton.getHideAnimation();
        actionButton.removeHideAnimation();
        actionButton.hide();
        actionButton.setHideAnimation(hideAnimation);
        actionButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Passes the duration already converted to seconds, together with the current text
                // of both fields.
                listener.startSampling(getDurationSeconds(), locationInput.getText().toString(), sampleNameInput.getText().toString());
            }
        });

        durationText = (TextView) view.findViewById(R.id.text_sample_time_duration);
        durationLayout = (TextInputLayout) view.findViewById(R.id.input_layout_duration);

        locationInput = (EditText) view.findViewById(R.id.edit_location);
        locationLayout = (TextInputLayout) view.findViewById(R.id.input_layout_location);
        locationInput.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void afterTextChanged(Editable s)
            {
                // Shows the error while the location is empty and clears it as soon as any text is
                // present.
                locationLayout.setError(isLocationFilled() ? null : getText(R.string.sampling_enter_location));
                updateActionButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
        });

        sampleNameInput = (EditText) view.findViewById(R.id.edit_sample_name);
        sampleNameLayout = (TextInputLayout) view.findViewById(R.id.input_layout_sample_name);
        sampleNameInput.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void afterTextChanged(Editable s)
            {
                // Same pattern as the location field, using the not-empty error text.
                sampleNameLayout.setError(isSampleNameFilled() ? null : getText(R.string.error_field_not_empty));
                updateActionButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
        });

        // Each digit button gets its own listener that holds that digit.
        view.findViewById(R.id.button_0).setOnClickListener(new DigitKeyListener(0));
        view.findViewById(R.id.button_1).setOnClickListener(new DigitKeyListener(1));
        view.findViewById(R.id.button_2).setOnClickListener(new DigitKeyListener(2));
        view.findViewById(R.id.button_3).setOnClickListener(new DigitKeyListener(3));
        view.findViewById(R.id.button_4).setOnClickListener(new DigitKeyListener(4));
        view.findViewById(R.id.button_5).setOnClickListener(new DigitKeyListener(5));
        view.findViewById(R.id.button_6).setOnClickListener(new DigitKeyListener(6));
        view.findViewById(R.id.button_7).setOnClickListener(new DigitKeyListener(7));
        view.findViewById(R.id.button_8).setOnClickListener(new DigitKeyListener(8));
        view.findViewById(R.id.button_9).setOnClickListener(new DigitKeyListener(9));

        view.findViewById(R.id.button_delete).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Remove rightmost digit
                time = time / 10;
                // Dropping the last digit is integer division by ten, so 159 becomes 15, and at 0
                // the value stays 0. The remaining value is split again into the two display
                // parts.
                SamplingWizardFragment.setDurationText(time / 100, time % 100, durationText, getActivity());
                updateDurationError();
                playFeedback();
            }
        });

        // Shows the duration held in time, which is 0 for a new fragment.
        SamplingWizardFragment.setDurationText(time / 100, time % 100, durationText, getActivity());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // setText fires the TextWatchers added in onCreateView, so the error states and the button
        // update here. The default name is set first so that arguments, when present, replace it.
        sampleNameInput.setText(R.string.sampling_sample_name_default);
        locationLayout.setPrompt(getText(R.string.error_field_not_empty));
        durationLayout.setPrompt(getText(R.string.sampling_duration_error));
        // The next sample at a location (NextSampleFragments) starts from that location and name.
        if (getArguments() != null) {
            locationInput.setText(getArguments().getString("location"));
            sampleNameInput.setText(getArguments().getString("sample_name"));
        }
    }
}
