/*
 * Shows one slider for the no-gas periodic reading frequency held in instConfig. onCreateView
 * inflates the page and binds it, and onSettingsUpdated rebinds the live view after the config
 * changes elsewhere. noGasProgressToValue turns slider positions into seconds, both when the
 * slider is set up and when it is read back. Labels update while the user drags. The value is
 * written and the host notified only when the touch ends.
 */
package com.miverex.a4x_a5x.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

public class AlarmAdvancedFragment extends DeviceSettingsFragment.SettingsPageFragment
{
  public static AlarmAdvancedFragment newInstance()
  {
    return new AlarmAdvancedFragment();
  }

  private static final TextRun[] sections = new TextRun[]
  {
    new TextRun(R.string.navigation_instrument_settings, false),
    new TextRun(R.string.settings_alarm_adv_title, true),
  };

  @Override
  public int getStepNumber()
  {
    // Returns a drawable resource id, not a count.
    return R.drawable.alarm_dark;
  }

  @Override
  public TextRun[] getTextRuns()
  {
    return sections;
  }

  @Override
  protected void onSettingsUpdated() {bindNoGasSlider(getView());}

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.fragment_device_settings_alarm_advanced, container, false);
    bindNoGasSlider(view);
    return view;
  }

  private void bindNoGasSlider(View view)
  {
    int noGasMin = instConfig.periodicReadingFreqNoGas.min, noGasMax = instConfig.periodicReadingFreqNoGas.max, noGasValue = instConfig.periodicReadingFreqNoGas.getValue();
    final boolean increment1Unit = (noGasMin < 300);

    final TextView noGasText = (TextView) view.findViewById(R.id.text_no_gas), noGasLabel = (TextView) view.findViewById(R.id.text_no_gas_label);
    final SeekBar noGasBar = (SeekBar) view.findViewById(R.id.seekbar_no_gas);
    // When the minimum is below 300 an extra position is added, because progress 0 holds the
    // minimum and 300, 600, … follow it. Example: min 30, max 3600 gives 3570/300 + 1 = 12, and
    // progress 12 maps to 3600. With min 300, max 3600 it gives 11, and (11+1)*300 = 3600.
    noGasBar.setMax((noGasMax - noGasMin) / 300 + (increment1Unit ? 1 : 0));
    // Adding 299 before dividing rounds up when the minimum is below 300, so the minimum stays at
    // progress 0 and each 300-second multiple gets its own position. Example: min 30, value 600
    // gives (570+299)/300 = 2, which maps back to 600.
    noGasBar.setProgress((noGasValue - noGasMin + (increment1Unit ? 299 : 0)) / 300);
    // A fixed range (min equal to max) leaves nothing to choose, so the slider is hidden.
    noGasBar.setVisibility((noGasMin != noGasMax) ? View.VISIBLE : View.GONE);
    noGasBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
    {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
      {
        int noGasSeconds = noGasProgressToValue(progress);
        // Values under 60 seconds are shown in seconds with their own label. Otherwise whole
        // minutes are shown, truncated, so 90 seconds shows 1.
        if (noGasSeconds < 60) {
          noGasLabel.setText(R.string.settings_alarm_adv_no_alarm_units);
          noGasText.setText("" + noGasSeconds);
        } else {
          noGasLabel.setText(R.string.settings_alarm_adv_no_gas_units);
          noGasText.setText("" + noGasSeconds / 60);
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar)
      {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar)
      {
        // The config is written only on release, so dragging across positions does not trigger a
        // config change for every step.
        instConfig.periodicReadingFreqNoGas.setValue(noGasProgressToValue(seekBar.getProgress()));
        host.onConfigChanged();
      }
    });

    // setProgress ran before this listener was attached, so the labels are filled here with the
    // same seconds/minutes rule.
    int noGasSeconds = noGasProgressToValue(noGasBar.getProgress());
    if (noGasSeconds < 60) {
      noGasLabel.setText(R.string.settings_alarm_adv_no_alarm_units);
      noGasText.setText("" + noGasSeconds);
    } else {
      noGasLabel.setText(R.string.settings_alarm_adv_no_gas_units);
      noGasText.setText("" + noGasSeconds / 60);
    }

    TextView noGasRange = (TextView) view.findViewById(R.id.text_no_gas_range);
    // The minimum is passed as-is while the maximum is divided by 60.
    noGasRange.setText(String.format(getResources().getString(R.string.settings_alarm_adv_no_gas_range), noGasMin, noGasMax / 60));
    noGasRange.setVisibility((noGasMin != noGasMax) ? View.VISIBLE : View.GONE);
  }
  // Progress 0 selects the minimum; other positions are whole multiples of 300 seconds.
  private int noGasProgressToValue(int progress)
  {
    int noGasMin = instConfig.periodicReadingFreqNoGas.min;
    final boolean increment1Unit = (noGasMin < 300);
    if (progress == 0){
      return noGasMin;
    } else {
      // When the minimum is 300 or more, progress 0 already holds it, so positions are shifted up
      // by one. Example: min 300 gives progress 1 = 600.
      return (progress + (increment1Unit ? 0 : 1)) * 300;
    }
  }
}
