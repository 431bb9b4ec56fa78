/*
 * Shows the four alarms of one sensor, chosen from the sensorConfigs array by the index stored
 * under "config" in the arguments. Each alarm is shown through an AlarmSettingsHolder that first
 * gets an input filter built from the alarm's high limit and the sensor's decimal places, then is
 * bound to the alarm, the sensor config and the host. reloadConfig re-selects the sensor from the
 * refreshed array and rebinds all four holders. The fragment passes itself to each holder and, on
 * focus changes, sends a local "focus_changed" broadcast that the pager fragment listens for.
 */
package com.miverex.a4x_a5x.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miverex.a5x.library.A5xSensorConfigBuilder;
import com.miverex.a5x.library.support.ResolutionScaler;

/**
 * Alarms for a single sensor
 */
public class SensorAlarmFragment extends SensorAlarmsPagerFragment.AlarmPageBase implements View.OnFocusChangeListener {
    /**
     * The four holders are created in onCreateView and stay null until then.
     */
    private AlarmSettingsHolder alarmButton1;
    private AlarmSettingsHolder alarmButton2;
    private AlarmSettingsHolder alarmButton3;
    private AlarmSettingsHolder alarmButton4;
    /**
     * The builder for this page's sensor; set in onCreate and replaced by reloadConfig.
     */
    private A5xSensorConfigBuilder sensorConfig;

    // Number of characters before the decimal point
    private static int getDecimalPosition(A5xSensorConfigBuilder.MutableAlarm alarm) {
        // Counts the characters before the first '.' in the text form of the high limit. For
        // example, a high limit printing as "23.5" gives 2.
        String s = String.valueOf(alarm.highLimit);
        int i = s.indexOf('.');
        if (i == -1)
            i = s.indexOf('.');

        // With no point found, every character counts, so text "100" gives 3.
        if (i == -1)
            i = s.length();

        return i;
    }

    private void updateAlarmButtons() {
        // Each holder's integer width comes from its own alarm's high limit, while the decimal
        // places come from the one sensor config, so all four share the same decimal count.
        alarmButton1.setValueFilter(getDecimalPosition(sensorConfig.alarm1), ResolutionScaler.getDecimalPlaces(sensorConfig.config));
        alarmButton2.setValueFilter(getDecimalPosition(sensorConfig.alarm2), ResolutionScaler.getDecimalPlaces(sensorConfig.config));
        alarmButton3.setValueFilter(getDecimalPosition(sensorConfig.alarm3), ResolutionScaler.getDecimalPlaces(sensorConfig.config));
        alarmButton4.setValueFilter(getDecimalPosition(sensorConfig.alarm4), ResolutionScaler.getDecimalPlaces(sensorConfig.config));
        // Binding hands each holder its alarm, the sensor config and the host.
        alarmButton1.bind(sensorConfig.alarm1, sensorConfig.config, host);
        alarmButton2.bind(sensorConfig.alarm2, sensorConfig.config, host);
        alarmButton3.bind(sensorConfig.alarm3, sensorConfig.config, host);
        alarmButton4.bind(sensorConfig.alarm4, sensorConfig.config, host);
    }

    public static SensorAlarmFragment newInstance(int index) {
        SensorAlarmFragment fragment = new SensorAlarmFragment();
        Bundle args = new Bundle();
        // The index is stored under "config" and read back in onCreate and reloadConfig; it must
        // lie within the length of sensorConfigs or the lookup throws
        // ArrayIndexOutOfBoundsException.
        args.putInt("config", index);
        fragment.setArguments(args);
        return fragment;
    }

    public SensorAlarmFragment() {
        // Required empty public constructor
    }

    @Override
    protected void reloadConfig() {
        // The holders exist only after onCreateView, so a refresh arriving before the view is
        // created or after it is gone is skipped.
        if (getView() == null)
            return;

        if (getArguments() != null) {
            final int index = getArguments().getInt("config");
            // refresh has just replaced sensorConfigs, so the element is re-read from the new
            // array instead of keeping the old builder.
            sensorConfig = sensorConfigs[index];
        }
        updateAlarmButtons();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            final int index = getArguments().getInt("config");
            sensorConfig = sensorConfigs[index];
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_device_settings_sensor_alarm, container, false);

        TextView sensorNameText = ((TextView) view.findViewById(R.id.text_sensor_name));
        // Relies on sensorConfig being set in onCreate; SPANNABLE keeps the spans of the formatted
        // gas name in the TextView's buffer.
        sensorNameText.setText(ColorSpanHelper.formatGasName(sensorConfig.config), TextView.BufferType.SPANNABLE);

        alarmButton1 = new AlarmSettingsHolder(view.findViewById(R.id.button_alarm_1), this);
        alarmButton2 = new AlarmSettingsHolder(view.findViewById(R.id.button_alarm_2), this);
        alarmButton3 = new AlarmSettingsHolder(view.findViewById(R.id.button_alarm_3), this);
        alarmButton4 = new AlarmSettingsHolder(view.findViewById(R.id.button_alarm_4), this);

        // First binding of the holders to the current alarms.
        updateAlarmButtons();
        return view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The action and extra key must match the filter and getBooleanExtra call in
        // SensorAlarmsPagerFragment; LocalBroadcastManager delivers it only inside this process.
        Intent intent = new Intent("focus_changed");
        intent.putExtra("has_focus", hasFocus);
        LocalBroadcastManager.getInstance(getActivity())
                .sendBroadcast(intent);
    }
}
