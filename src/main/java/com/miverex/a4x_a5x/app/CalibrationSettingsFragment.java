/*
 * Calibration settings page with switches for cal-due and bump-due reminders, each revealing an
 * interval field, plus up to six setpoint fields for the calibration gas levels of the first
 * sensors. bindCalibration runs from onCreateView with create=true, which attaches listeners, and
 * from onSettingsUpdated with create=false, which refreshes values and visibility. Interval edits
 * are parsed, stored in instConfig, flagged through their TextInputLayout and reported to the
 * host; switch toggles are also saved through ConfigSaver. Setpoint edits go through
 * ValueInput.ValueTextWatcher subclasses that supply each sensor's limits, decimal places and
 * setter. calDueLayout and bumpDueLayout must be assigned before the first bind.
 */
package com.miverex.a4x_a5x.app;

import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miverex.a4x_a5x.app.logging.BoundedDigitsKeyListener;
import com.miverex.a4x_a5x.app.views.TextInputLayout;
import com.miverex.a5x.library.A5xSensorConfig;
import com.miverex.a5x.library.A5xSensorConfigBuilder;
import com.miverex.a5x.library.support.ResolutionScaler;

public class CalibrationSettingsFragment extends DeviceSettingsFragment.SettingsPageFragment
{
  public static CalibrationSettingsFragment newInstance()
  {
    return new CalibrationSettingsFragment();
  }

  /**
   * Base for the interval watchers: it only carries the layout that shows the error, and
   * subclasses supply the three TextWatcher callbacks.
   */
  public abstract static class ErrorTextWatcher implements TextWatcher {
    protected TextInputLayout errorLayout;
    public ErrorTextWatcher(TextInputLayout errorLayout) {
      this.errorLayout = errorLayout;
    }
  }
  /**
   * Kept as fields because the switch listeners show or hide these layouts after the bind has
   * returned.
   */
  private TextInputLayout calDueLayout;
  private TextInputLayout bumpDueLayout;

  private static final TextRun[] sections = new TextRun[]
  {
    new TextRun(R.string.navigation_instrument_settings, false),
    new TextRun(R.string.settings_calibration_title, true),
  };

  @Override
  public int getStepNumber()
  {
    return R.drawable.calibrate_basic_dark;
  }

  @Override
  public TextRun[] getTextRuns()
  {
    return sections;
  }

  @Override
  protected void onSettingsUpdated() {bindCalibration(getView(), false);}

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.fragment_device_settings_calibration, container, false);
    calDueLayout = (TextInputLayout) view.findViewById(R.id.cal_due_layout);
    bumpDueLayout = (TextInputLayout) view.findViewById(R.id.bump_due_layout);
    bindCalibration(view, true);
    return view;
  }

  /**
   * Refreshes switches, intervals and setpoints from the config on every call; only the create
   * pass attaches listeners.
   */
  @TargetApi(16)
  private void bindCalibration(View view, boolean create)
  {
    // Animate size changes of the layout that contains the edit texts.
    LinearLayout linLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
    LayoutTransition lt = linLayout.getLayoutTransition();
    // enableTransitionType needs API 16, hence the runtime check alongside @TargetApi. lt is null
    // when the layout declares no transition.
    if (lt != null && Build.VERSION.SDK_INT >= 16) {
      lt.enableTransitionType(LayoutTransition.CHANGING);
    }

    ButtonWithSwitch calDueButton = (ButtonWithSwitch) view.findViewById(R.id.switch_cal_due);
    calDueButton.setChecked(instConfig.calDueOn);
    calDueLayout.setVisibility(instConfig.calDueOn ? View.VISIBLE : View.GONE);

    ButtonWithSwitch bumpDueButton = (ButtonWithSwitch) view.findViewById(R.id.switch_bump_due);
    bumpDueButton.setChecked(instConfig.bumpDueOn);
    bumpDueLayout.setVisibility(instConfig.bumpDueOn ? View.VISIBLE : View.GONE);

    final EditText calDueInterval = (EditText) view.findViewById(R.id.edit_cal_due_interval);
    // On later binds the interval watchers are already attached, so this setText runs them and the
    // parsed value is written back and reported to the host.
    calDueInterval.setText("" + instConfig.calDueInterval.getValue());
    calDueInterval.setFilters(new InputFilter[] { new BoundedDigitsKeyListener(false, false, 3, 0) });

    final EditText bumpDueInterval = (EditText) view.findViewById(R.id.edit_bump_due_interval);
    bumpDueInterval.setText("" + instConfig.bumpDueInterval.getValue());
    bumpDueInterval.setFilters(new InputFilter[] { new BoundedDigitsKeyListener(false, false, 3, 0) });

    if (create)
    {
      calDueButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
      {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
          instConfig.calDueOn = isChecked;
          ConfigSaver.save(getHostActivity());
          // Visibility follows the config flag just written, so the field appears or disappears in
          // step with the switch.
          calDueLayout.setVisibility(instConfig.calDueOn ? View.VISIBLE : View.GONE);
          host.onConfigChanged();
        }
      });
      bumpDueButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
      {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
          instConfig.bumpDueOn = isChecked;
          ConfigSaver.save(getHostActivity());
          bumpDueLayout.setVisibility(instConfig.bumpDueOn ? View.VISIBLE : View.GONE);
          host.onConfigChanged();
        }
      });
      calDueInterval.addTextChangedListener(new ErrorTextWatcher(calDueLayout)
      {
        @Override
        public void afterTextChanged(Editable et) {
          // The error text is built up front from the current min and max so both the range-error
          // and parse-failure paths can use it.
          String errorText = String.format(getResources().getString(R.string.error_range_int_error), instConfig.calDueInterval.min, instConfig.calDueInterval.max);
          try {
            // A cleared or non-numeric field makes parseInt throw; the catch below then takes the
            // failure path.
            int value = Integer.parseInt(et.toString());
            instConfig.calDueInterval.setValue(value);
            // hasError is checked after setValue, so the error reflects the value just entered.
            if (instConfig.calDueInterval.hasError()) {
              errorLayout.setError(errorText);
            } else {
              errorLayout.setError(null);
            }
            host.onConfigChanged();
            // Returning here keeps the failure handling below for unparsable text only.
            return;
          } catch (Exception e) {
            // fall through
          }
          errorLayout.setError(errorText);
          // Unparsable text stores 0 and still notifies the host, so the config never keeps the
          // last valid value while the field shows an error.
          instConfig.calDueInterval.setValue(0);
          host.onConfigChanged();
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {  }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {  }
      });
      bumpDueInterval.addTextChangedListener(new ErrorTextWatcher(bumpDueLayout)
      {
        @Override
        public void afterTextChanged(Editable et) {
          // Same flow as the cal-due watcher, for the bump-due interval.
          String errorText = String.format(getResources().getString(R.string.error_range_int_error), instConfig.bumpDueInterval.min, instConfig.bumpDueInterval.max);
          try {
            int value = Integer.parseInt(et.toString());
            instConfig.bumpDueInterval.setValue(value);
            if (instConfig.bumpDueInterval.hasError()) {
              errorLayout.setError(errorText);
            } else {
              errorLayout.setError(null);
            }
            host.onConfigChanged();
            return;
          } catch (Exception e) {
            // fall through
          }
          errorLayout.setError(errorText);
          instConfig.bumpDueInterval.setValue(0);
          host.onConfigChanged();
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }
      });
    }

    // There are six fixed setpoint rows. Row i gets sensorConfigs[i], or null when there are fewer
    // sensors, which hides the row; sensors beyond the sixth get no row.
    bindSetpoint(view.findViewById(R.id.setpoint_1), (sensorConfigs.length > 0) ? sensorConfigs[0] : null);
    bindSetpoint(view.findViewById(R.id.setpoint_2), (sensorConfigs.length > 1) ? sensorConfigs[1] : null);
    bindSetpoint(view.findViewById(R.id.setpoint_3), (sensorConfigs.length > 2) ? sensorConfigs[2] : null);
    bindSetpoint(view.findViewById(R.id.setpoint_4), (sensorConfigs.length > 3) ? sensorConfigs[3] : null);
    bindSetpoint(view.findViewById(R.id.setpoint_5), (sensorConfigs.length > 4) ? sensorConfigs[4] : null);
    bindSetpoint(view.findViewById(R.id.setpoint_6), (sensorConfigs.length > 5) ? sensorConfigs[5] : null);
  }

  /**
   * Counts the characters before the first '.' or ',' in the text form of highLimit, or the whole
   * length when there is neither. Example: 100.0 gives "100.0" and 3; 5.0 gives 1.
   */
  private static int integerDigitCount(A5xSensorConfigBuilder.MutableCalibrationGas calGas) {
    String doubleValue = String.valueOf(calGas.highLimit);
    int decimalPos = doubleValue.indexOf(".");
    if (decimalPos == -1) {
      decimalPos = doubleValue.indexOf(",");
    }
    if (decimalPos == -1) {
      decimalPos = doubleValue.length();
    }
    return decimalPos;
  }

  private void bindSetpoint(final View view, final A5xSensorConfigBuilder sensorConfig)
  {
    // An absent sensor hides the row and returns before any filter or listener is set.
    if (sensorConfig == null)
    {
      view.setVisibility(View.GONE);
      return;
    }
    view.setVisibility(View.VISIBLE);

    TextView gasTypeLabel = (TextView) view.findViewById(R.id.text_gasType);
    TextView gasUnitsLabel = (TextView) view.findViewById(R.id.text_gasUnits);
    gasTypeLabel.setText(ColorSpanHelper.formatGasName(sensorConfig.config), TextView.BufferType.SPANNABLE);
    gasUnitsLabel.setText(ReadingFormatter.formatUnits(sensorConfig.config));

    int numIntegerDigits = CalibrationSettingsFragment.integerDigitCount(sensorConfig.calibrationGas);
    final int decimalPlaces = ResolutionScaler.getDecimalPlaces(sensorConfig.config);

    // The row view itself is the TextInputLayout, passed to the watcher so it can show range
    // errors on this row.
    final TextInputLayout layout = (TextInputLayout) view;

    final EditText editSetpoint = (EditText) view.findViewById(R.id.edit_setpoint);
    // Typed input is limited to as many integer digits as highLimit has and to the sensor's
    // decimal places. For example, a high limit of 100.0 allows three integer digits.
    editSetpoint.setFilters(new InputFilter[] { new BoundedDigitsKeyListener(false, true, numIntegerDigits, decimalPlaces) });

    // The level is shown using the sensor's own formatting, so it matches the decimal places the
    // filter allows.
    editSetpoint.setText(ReadingFormatter.formatValue(sensorConfig.calibrationGas.getLevel(), sensorConfig.config));

    final A5xSensorConfigBuilder.MutableCalibrationGas setpoint = sensorConfig.calibrationGas;

    // The subclass supplies bounds from the calibration gas limits, writes parsed values with
    // setLevel, reports errors from the setpoint, and notifies the host on change.
    editSetpoint.addTextChangedListener(new ValueInput.ValueTextWatcher(getHostActivity(), layout)
    {
      @Override
      protected double getMin()
      {
        return setpoint.lowLimit;
      }

      @Override
      protected double getMax()
      {
        return setpoint.highLimit;
      }

      @Override
      protected void setValue(double value)
      {
        setpoint.setLevel(value);
      }

      @Override
      protected int getDecimalPlaces()
      {
        return decimalPlaces;
      }

      @Override
      protected void onValueChanged()
      {
        host.onConfigChanged();
      }

      @Override
      protected boolean hasError()
      {
        return setpoint.hasError();
      }

      @Override
      protected A5xSensorConfig getSensorConfig()
      {
        return sensorConfig.config;
      }
    });

    // The focus listener receives the same sensor config as the text watcher.
    editSetpoint.setOnFocusChangeListener(new ValueInput.ValueFocusListener(editSetpoint)
    {
      @Override
      protected A5xSensorConfig getSensorConfig()
      {
        return sensorConfig.config;
      }
    });
  }
}
