/*
 * Alarm settings page with a row per sensor plus switches for horn, LEDs, vibration and man-down,
 * all backed by instConfig. bindAlarmSettings runs from onCreateView with create=true, which
 * attaches the switch listeners. It runs again from onResume and onSettingsUpdated with
 * create=false, which only refreshes checked states, the sensor list and visibility. Each switch
 * writes its flag and calls host.onConfigChanged. Tapping a sensor row asks the host to open a
 * SensorAlarmsPagerFragment for that index. The stealth-mode header and the man-down row are shown
 * only when instConfig reports them.
 */
package com.miverex.a4x_a5x.app;

import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miverex.a5x.library.A5xSensorConfigBuilder;

public class AlarmSettingsFragment extends DeviceSettingsFragment.SettingsPageFragment
{
  public static AlarmSettingsFragment newInstance()
  {
    return new AlarmSettingsFragment();
  }

  private static final TextRun[] sections = new TextRun[]
  {
    new TextRun(R.string.navigation_instrument_settings, false),
    new TextRun(R.string.settings_alarm_title, true),
  };

  @Override
  public int getStepNumber()
  {
    return R.drawable.alarm_dark;
  }

  @Override
  public TextRun[] getTextRuns()
  {
    return sections;
  }

  @Override
  protected void onSettingsUpdated() {bindAlarmSettings(getView(), false);}

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.fragment_device_settings_alarm, container, false);
    bindAlarmSettings(view, true);
    return view;
  }

  @Override
  public void onResume()
  {
    // Rebinding on resume picks up changes made while another page was shown, such as sensor alarm
    // edits. It relies on onCreateView having already produced the view.
    bindAlarmSettings(getView(), false);
    super.onResume();
  }

  private void bindAlarmSettings(View view, boolean create)
  {

    LinearLayout listLayout = (LinearLayout) view.findViewById(R.id.list_layout);
    // The sensor list is rebuilt on every bind; populate clears the old rows first, so repeated
    // binds do not stack duplicates.
    new ButtonListAdapter(getHostActivity().getBaseContext(), sensorConfigs).populate(listLayout);

    // stealth mode
    ButtonSpawnActivity stealthModeHdrButton = (ButtonSpawnActivity) view.findViewById(R.id.info_stealth_mode);
    View separator_stealth_mode = view.findViewById(R.id.separator_stealth_mode);

    final ButtonWithSwitch hornButton = (ButtonWithSwitch) view.findViewById(R.id.switch_horn);
    // Checked states are set on every bind so the switches match instConfig even after it changed
    // outside this page.
    hornButton.setChecked(instConfig.beepEnabled);
    final ButtonWithSwitch ledsButton = (ButtonWithSwitch) view.findViewById(R.id.switch_leds);
    ledsButton.setChecked(instConfig.ledEnabled);
    final ButtonWithSwitch vibeButton = (ButtonWithSwitch) view.findViewById(R.id.switch_vibrate);
    vibeButton.setChecked(instConfig.vibrateEnabled);
    final ButtonWithSwitch manDownButton = (ButtonWithSwitch) view.findViewById(R.id.switch_man_down);
    manDownButton.setChecked(instConfig.mandownOn);
    final View manDownSeparator = view.findViewById(R.id.view_separator_man_down);

    // Only the first bind, from onCreateView, attaches listeners; later binds reuse the same views
    // and only refresh their state.
    if (create)
    {
      hornButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
      {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
          instConfig.beepEnabled = isChecked;
          host.onConfigChanged();
        }
      });

      ledsButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
      {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
          instConfig.ledEnabled = isChecked;
          host.onConfigChanged();
        }
      });

      vibeButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
      {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
          instConfig.vibrateEnabled = isChecked;
          host.onConfigChanged();
        }
      });

      manDownButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
      {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
          instConfig.mandownOn = isChecked;
          host.onConfigChanged();
        }
      });
    }

    // Visibility is recomputed on every bind, so a config that gains or loses stealth mode or
    // man-down is reflected on the next refresh.
    setVisibleIf(stealthModeHdrButton, instConfig.stealthEnabled);
    setVisibleIf(separator_stealth_mode, instConfig.stealthEnabled);
    setVisibleIf(manDownButton, instConfig.mandownInstalled);
    setVisibleIf(manDownSeparator, instConfig.mandownInstalled);
  }

  private void setVisibleIf(View view, boolean condition)
  {
    view.setVisibility(condition ? View.VISIBLE : View.GONE);
  }

  /**
   * The ArrayAdapter is used only for getCount and getView, and its rows go straight into a
   * LinearLayout rather than a ListView. It is an inner class because it reads the fragment's
   * resources, host and sensorConfigs.
   */
  public class ButtonListAdapter extends ArrayAdapter<String>
  {
    private final A5xSensorConfigBuilder[] sensors;
    private final Context context;

    public ButtonListAdapter(Context context, A5xSensorConfigBuilder[] sensors)
    {
      // A placeholder array of the same length as sensors makes getCount equal the sensor count.
      // Its elements are never read.
      super(context, R.layout.button_spawn_activity, new String[sensors.length]);
      this.sensors = sensors;
      this.context = context;
    }

    /**
     * Builds a full-width divider: width -1 is MATCH_PARENT, and the height comes from the item
     * separator dimension.
     */
    private View createSeparator()
    {
      View sep = new View(context);
      ViewGroup.LayoutParams lp = sep.getLayoutParams();
      // A freshly constructed View has no layout params, so the first branch is the one normally
      // taken.
      if (lp == null)
      {
        lp = new ViewGroup.MarginLayoutParams(-1, (int)getResources().getDimension(R.dimen.item_separator_height));
      }
      else
      {
        lp.height = (int)getResources().getDimension(R.dimen.item_separator_height);
        lp.width = -1;
      }
      sep.setLayoutParams(lp);
      sep.setBackgroundResource(R.color.gray2);
      return sep;
    }

    private void populate(LinearLayout listLayout)
    {
      int numberOfItems = this.getCount();
      // Clearing first makes populate idempotent across binds.
      listLayout.removeAllViewsInLayout();
      for (int i = 0; i < numberOfItems; ++i)
      {
        // getView ignores convertView and inflates a fresh row for each position.
        View item = getView(i, null, null);
        ((ViewGroup)item).getChildAt(0).setTag(Integer.valueOf(i));
        item.setTag(Integer.valueOf(i));
        item.setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View view)
          {
            int index = (Integer)(view.getTag());
            // The index is the position in sensorConfigs, which SensorAlarmsPagerFragment turns
            // into the sensor's detail page.
            host.addPageListener(SensorAlarmsPagerFragment.newInstance(index));
          }
        });
        listLayout.addView(item);
        // Separators go only between rows, so n sensors get n-1 separators and an empty array adds
        // nothing.
        if (i < numberOfItems - 1) { listLayout.addView(createSeparator()); }
      }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // parent is null when called from populate, so the row is inflated without a root and
      // without attaching.
      View rowView = inflater.inflate(R.layout.button_spawn_activity, parent, false);

      TextView textView = (TextView) rowView.findViewById(R.id.button_title);

      Spanned name = ColorSpanHelper.formatGasName(sensors[position].config);
      ButtonSpawnActivity.setTexts(rowView, name, "", -1);
      textView.setText(name, TextView.BufferType.SPANNABLE);
      // Reads the error flag from the fragment's sensorConfigs rather than the adapter's sensors,
      // so both arrays must stay in the same order.
      if (sensorConfigs[position].hasAlarmError()) {
        textView.setTextColor(getResources().getColor(R.color.red));
      }
      return rowView;
    }
  }
}
