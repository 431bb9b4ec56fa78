/*
 * Binds one alarm row. bind shows the name of the alarm's type and its current level, then
 * attaches a ValueTextWatcher that is given the alarm's low and high limits, its setLevel, the
 * decimal places and the host's change hook. setValueFilter limits what the field accepts and
 * stores the decimal places, which the watcher reads on each call. One holder can be bound to
 * different alarms in turn, and each bind replaces its watcher.
 */
package com.miverex.a4x_a5x.app;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.miverex.a4x_a5x.app.logging.BoundedDigitsKeyListener;
import com.miverex.a4x_a5x.app.views.TextInputLayout;
import com.miverex.a5x.library.A5xSensorConfig;
import com.miverex.a5x.library.A5xSensorConfigBuilder;

/**
 * One alarm set point of a sensor (layout alarm_setting_row): the alarm's type and its level,
 * written into the alarm as it is typed.
 */
public class AlarmSettingsHolder {
    private final TextInputLayout layout;
    private final TextView typeText;
    private final EditText levelText;
    private ValueInput.ValueTextWatcher watcher;
    private int decimalPlaces;

    public AlarmSettingsHolder(View view, View.OnFocusChangeListener focusListener) {
        // The row's root view must be the TextInputLayout, or this cast throws.
        layout = (TextInputLayout) view;
        typeText = (TextView) view.findViewById(R.id.text_alarm_type);
        levelText = (EditText) view.findViewById(R.id.edit_alarm_level);
        levelText.setOnFocusChangeListener(focusListener);
    }

    public void setValueFilter(int integerDigits, int decimalPlaces) {
        this.decimalPlaces = decimalPlaces;
        // Overwrites every earlier filter on the field; the new bounds hold until the next call.
        levelText.setFilters(new InputFilter[] { new BoundedDigitsKeyListener(false, decimalPlaces > 0, integerDigits, decimalPlaces) });
    }

    public void bind(final A5xSensorConfigBuilder.MutableAlarm alarm, final A5xSensorConfig config, final InstrumentSetupHost host) {
        String[] typeNames = layout.getResources().getStringArray(R.array.alarm_type_names);
        // The number of alarmType is used as the index into alarm_type_names, so that array must
        // list the names in number order.
        typeText.setText(typeNames[alarm.alarmType.getNumber()]);
        // The old watcher goes before the text is set, so rebinding does not write into the
        // previous alarm.
        if (watcher != null)
            levelText.removeTextChangedListener(watcher);
        levelText.setText(ReadingFormatter.formatValue(alarm.getLevel(), config));
        watcher = new ValueInput.ValueTextWatcher(layout.getContext(), layout) {
            @Override protected double getMin() { return alarm.lowLimit; }
            @Override protected double getMax() { return alarm.highLimit; }
            @Override protected void setValue(double value) { alarm.setLevel(value); }
            // Read on each call, so a later setValueFilter takes effect without binding again.
            @Override protected int getDecimalPlaces() { return decimalPlaces; }
            @Override protected void onValueChanged() { host.onConfigChanged(); }
            @Override protected boolean hasError() { return alarm.hasError(); }
            @Override protected A5xSensorConfig getSensorConfig() { return config; }
        };
        levelText.addTextChangedListener(watcher);
    }
}
