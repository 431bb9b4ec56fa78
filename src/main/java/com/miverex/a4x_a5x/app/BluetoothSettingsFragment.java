/*
 * Bluetooth settings page with two sliders backed by instConfig: the link-loss timeout in steps of
 * 5 and the discoverable-mode timeout in steps of 60. Both are bound in onCreateView and rebound
 * in onSettingsUpdated. Each has a progress-to-value helper used both to position the slider and
 * to read it back. Labels follow the drag, and on release the value is stored and
 * host.onConfigChanged is called. A slider and its range text are hidden when its min equals its
 * max.
 */
package com.miverex.a4x_a5x.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

public class BluetoothSettingsFragment extends DeviceSettingsFragment.SettingsPageFragment
{
  public static BluetoothSettingsFragment newInstance()
  {
    return new BluetoothSettingsFragment();
  }

  private static final TextRun[] sections = new TextRun[]
  {
    new TextRun(R.string.navigation_instrument_settings, false),
    new TextRun(R.string.settings_bluetooth_title, true),
  };

  @Override
  public int getStepNumber()
  {
    return R.drawable.bt_dark;
  }

  @Override
  public TextRun[] getTextRuns()
  {
    return sections;
  }

  @Override
  protected void onSettingsUpdated()
  {
    // getView() must already exist, so this relies on onCreateView having run.
    bindLostConnTimeout(getView());
    bindDiscoverTimeout(getView());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.fragment_device_settings_bluetooth, container, false);
    bindLostConnTimeout(view);
    bindDiscoverTimeout(view);
    return view;
  }

  private void bindDiscoverTimeout(View view)
  {
    int discoverMin = instConfig.discoverableModeTimeout.min, discoverMax = instConfig.discoverableModeTimeout.max, discoverValue = instConfig.discoverableModeTimeout.getValue();
    final boolean increment1Min = (discoverMin < 60);

    final TextView discoverText = (TextView) view.findViewById(R.id.text_discover_timeout);
    final SeekBar discoverBar = (SeekBar) view.findViewById(R.id.seekbar_discover_timeout);
    // As with the link-loss bar, a minimum below 60 gets its own position 0 plus an extra step.
    // Example: min 30, max 300 gives 270/60 + 1 = 5, and progress 5 maps to 300.
    discoverBar.setMax((discoverMax - discoverMin) / 60 + (increment1Min ? 1 : 0));
    // Below 60 the value itself is divided, since positions are plain multiples of 60; otherwise
    // the offset from the minimum is divided. Example: min 60, value 180 gives 2, which maps back
    // to (2+1)*60 = 180.
    discoverBar.setProgress((discoverValue - (increment1Min ? 0 : discoverMin)) / 60);
    discoverBar.setVisibility((discoverMin != discoverMax) ? View.VISIBLE : View.GONE);
    discoverBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
    {
      @Override
      public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // The shown number is the helper result divided by 60 with truncation, matching how the
        // range text at the bottom divides min and max.
        discoverText.setText("" + discoverProgressToMinutes(progress) / 60);
      }
      @Override
      public void onStartTrackingTouch(SeekBar seekBar) { }
      @Override
      public void onStopTrackingTouch(SeekBar bar) {
        // The stored value is the undivided helper result, not the number on screen.
        instConfig.discoverableModeTimeout.setValue(discoverProgressToMinutes(bar.getProgress()));
        host.onConfigChanged();
      }
    });
    discoverText.setText(String.valueOf(discoverProgressToMinutes(discoverBar.getProgress()) / 60));

    TextView discoverRange = (TextView) view.findViewById(R.id.text_discover_timeout_range);
    discoverRange.setText(String.format(getResources().getString(R.string.settings_bluetooth_discover_timeout_range), discoverMin / 60, discoverMax / 60));
    discoverRange.setVisibility((discoverMin != discoverMax) ? View.VISIBLE : View.GONE);
  }
  private void bindLostConnTimeout(View view)
  {
    int lostConnMin = instConfig.linkLossTimeout.min, lostConnMax = instConfig.linkLossTimeout.max, lostConnValue = instConfig.linkLossTimeout.getValue();
    // Same scheme in steps of 5. Example: min 5, max 60 gives max progress 11, and value 20 gives
    // progress (20-5)/5 = 3, which maps back to (3+1)*5 = 20.
    final boolean increment1Min = (lostConnMin < 5);

    final TextView lostConnText = (TextView) view.findViewById(R.id.text_lost_conn);
    final SeekBar lostConnBar = (SeekBar) view.findViewById(R.id.seekbar_lost_conn);
    lostConnBar.setMax((lostConnMax - lostConnMin) / 5 + (increment1Min ? 1 : 0));
    lostConnBar.setProgress((lostConnValue - (increment1Min ? 0 : lostConnMin)) / 5);
    lostConnBar.setVisibility((lostConnMin != lostConnMax) ? View.VISIBLE : View.GONE);
    lostConnBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
    {
      @Override
      public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        lostConnText.setText("" + lostConnProgressToCount(progress));
      }
      @Override
      public void onStartTrackingTouch(SeekBar seekBar) { }
      @Override
      public void onStopTrackingTouch(SeekBar bar) {
        instConfig.linkLossTimeout.setValue(lostConnProgressToCount(bar.getProgress()));
        host.onConfigChanged();
      }
    });
    lostConnText.setText(String.valueOf(lostConnProgressToCount(lostConnBar.getProgress())));

    TextView lostConnRange = (TextView) view.findViewById(R.id.text_lost_conn_range);
    // Unlike the discover range, these bounds are shown without conversion.
    lostConnRange.setText(String.format(getResources().getString(R.string.settings_bluetooth_lost_conn_range), lostConnMin, lostConnMax));
    lostConnRange.setVisibility((lostConnMin != lostConnMax) ? View.VISIBLE : View.GONE);
  }
  private int discoverProgressToMinutes(int progress)
  {
    int discoverMin = instConfig.discoverableModeTimeout.min;
    final boolean increment1Min = (discoverMin < 60);
    // Progress 0 always yields the configured minimum; higher positions are whole multiples of 60.
    if (progress == 0){
      return discoverMin;
    } else {
      return (progress + (increment1Min ? 0 : 1)) * 60;
    }
  }
  private int lostConnProgressToCount(int progress)
  {
    int lostConnMin = instConfig.linkLossTimeout.min;
    final boolean increment1Min = (lostConnMin < 5);
    // Progress 0 always yields the configured minimum; higher positions are whole multiples of 5.
    if (progress == 0){
      return lostConnMin;
    } else {
      return (progress + (increment1Min ? 0 : 1)) * 5;
    }
  }
}
