/*
 * Shows one gas sensor's detail page: the reading, gas name and units, alarm and life/health
 * banners, TWA/STEL/peak/min values, and the last bump and calibration dates. newInstance stores
 * transition names, status and config packets, the connection flag and position in the arguments.
 * onCreateView binds the views, sets shared-element transition names and passes those arguments to
 * setSensorData, which can also be called later with fresh data. When disconnected, the status
 * colors are replaced by grays. updateLayout restacks two boxes whose children overlap on screen,
 * and it runs again after the first global layout, because positions are zero before that.
 */
package com.miverex.a4x_a5x.app;

import android.annotation.TargetApi;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.instrument.InstrumentProto;

import com.miverex.a5x.library.A5xInstrumentStatus;
import com.miverex.a5x.library.A5xSensorConfig;
import com.miverex.a5x.library.A5xSensorStatus;

import java.text.DateFormat;
import java.util.Calendar;

public class SensorDetailsFragment extends BaseFragment
{
    /**
     * Shared by every instance: a medium date with a short time in the default locale, used by
     * setDueDate.
     */
    private static final java.text.DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
    /**
     * Set from the "position" argument in onCreateView.
     */
    int position;
    View readingLayout;
    View headerBackground;
    TextView readingText;
    TextView nameText;
    TextView alarmText;
    TextView peakValue;
    private TextView twaValue;
    private TextView stelValue;
    private TextView minValue;
    private TextView lastBumpDate;
    private TextView lastCalDate;
    private TextView lifeHealthWarnText;
    private TextView lifeHealthAlarmText;
    private View minLabel;
    private View minImage;
    private TextView twaUnit;
    private TextView stelUnit;
    private TextView peakUnit;
    private TextView minUnit;
    private View stelTwaLayout;
    private View peakMinLayout;
    private TextView lastBumpCaption;
    private TextView lastCalCaption;
    private View scrollView;

    /**
     * Packs everything into the arguments Bundle so the fragment can be recreated; these keys must
     * match the ones read in onCreateView. The key names differ from the parameter names:
     * numberCircle goes under "nameCircle" and linesBackground under "nameBackground".
     */
    public static SensorDetailsFragment newInstance(
            String numberCircle,
            String nameHeader,
            String linesBackground,
            String circleBackground,
            A5xInstrumentStatus instrumentStatus,
            A5xSensorStatus status,
            A5xSensorConfig config,
            boolean connected,
            int position)
    {
        SensorDetailsFragment fragment = new SensorDetailsFragment();
        Bundle args = new Bundle();
        args.putString("nameCircle", numberCircle);
        args.putString("nameHeader", nameHeader);
        args.putString("nameBackground", linesBackground);
        args.putString("circleBackground", circleBackground);
        args.putParcelable("instrument_status", instrumentStatus);
        args.putParcelable("status", status);
        args.putParcelable("config", config);
        args.putBoolean("connected", connected);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Updates position/layout of peak/min box
     */
    private void adjustPeakMinLayout()
    {
        RelativeLayout.LayoutParams params;
        // If the STEL/TWA box runs into the peak/min box, both are centered and stacked, with
        // STEL/TWA at the top and peak/min below it with a 15 px top margin. addRule(verb, 0)
        // removes a rule, so each branch clears the rules the other branch sets.
        if (overlaps(stelTwaLayout, peakMinLayout))
        {
            {
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) stelTwaLayout.getLayoutParams();
                p.addRule(RelativeLayout.CENTER_HORIZONTAL);
                p.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                stelTwaLayout.setLayoutParams(p);
            }
            params = (RelativeLayout.LayoutParams) peakMinLayout.getLayoutParams();
            params.setMargins(0, 15, 0, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.BELOW, R.id.layout_stel_twa);
        }
        else
        {
            {
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) stelTwaLayout.getLayoutParams();
                p.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
                p.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                stelTwaLayout.setLayoutParams(p);
            }

            // With no overlap, peak/min sits at the right beside a visible STEL/TWA box, or is
            // centered alone when STEL/TWA is gone.
            if (stelTwaLayout.getVisibility() == View.VISIBLE)
            {
                params = (RelativeLayout.LayoutParams) peakMinLayout.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
                params.addRule(RelativeLayout.BELOW, 0);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            else
            {
                params = (RelativeLayout.LayoutParams) peakMinLayout.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.addRule(RelativeLayout.BELOW, 0);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            }
        }
        // params was fetched in whichever branch ran; setting it back makes RelativeLayout apply
        // the changed rules.
        peakMinLayout.setLayoutParams(params);
    }

    /**
     * Updates position/layout of last bump/cal box
     */
    private void adjustLastCalLayout()
    {
        RelativeLayout.LayoutParams params;
        // If either caption reaches into its date, the four views become one centered column: cal
        // caption, cal date, bump caption, bump date, each BELOW the one before. Otherwise each
        // date sits at the parent's right edge on its caption's baseline, with the bump caption
        // below the cal caption.
        if (overlaps(lastBumpCaption, lastBumpDate) || overlaps(lastCalCaption, lastCalDate))
        {
            {
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) lastCalCaption.getLayoutParams();
                p.addRule(RelativeLayout.CENTER_HORIZONTAL);
                lastCalCaption.setLayoutParams(p);
            }

            {
                RelativeLayout.LayoutParams vg = (RelativeLayout.LayoutParams) lastCalDate.getLayoutParams();
                // The baseline, top and right rules from the side-by-side mode are cleared so they
                // cannot act alongside the BELOW rule.
                vg.addRule(RelativeLayout.ALIGN_BASELINE, 0);
                vg.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                vg.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                vg.addRule(RelativeLayout.CENTER_HORIZONTAL);
                vg.addRule(RelativeLayout.BELOW, R.id.text_last_cal_caption);
                lastCalDate.setLayoutParams(vg);
            }

            {
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) lastBumpCaption.getLayoutParams();
                p.addRule(RelativeLayout.CENTER_HORIZONTAL);
                p.addRule(RelativeLayout.BELOW, R.id.text_last_cal_date);
                lastBumpCaption.setLayoutParams(p);
            }

            params = (RelativeLayout.LayoutParams) lastBumpDate.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_BASELINE, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.BELOW, R.id.text_last_bump_caption);
        }
        else
        {
            {
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) lastCalCaption.getLayoutParams();
                p.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
                lastCalCaption.setLayoutParams(p);
            }
            {
                RelativeLayout.LayoutParams vg = (RelativeLayout.LayoutParams) lastCalDate.getLayoutParams();
                vg.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
                vg.addRule(RelativeLayout.BELOW, 0);
                vg.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                vg.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                vg.addRule(RelativeLayout.ALIGN_BASELINE, R.id.text_last_cal_caption);
                lastCalDate.setLayoutParams(vg);
            }

            {
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) lastBumpCaption.getLayoutParams();
                p.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
                p.addRule(RelativeLayout.BELOW, R.id.text_last_cal_caption);
                lastBumpCaption.setLayoutParams(p);
            }

            params = (RelativeLayout.LayoutParams) lastBumpDate.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            params.addRule(RelativeLayout.BELOW, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_BASELINE, R.id.text_last_bump_caption);
        }
        lastBumpDate.setLayoutParams(params);
    }

    /**
     * Picks the text by priority: underrange first, then overrange but only for combustible-gas
     * sensors, then an invalid reading or communication loss, and otherwise the formatted number.
     * An overranged sensor of another gas type with a valid reading therefore shows its number.
     * The flags come from status rather than from the value, so one flag replaces every value that
     * is bound with that status.
     */
    private void setReadingText(TextView view, double value, A5xSensorStatus status, A5xSensorConfig config)
    {
        if (status.isUnderrange())
            view.setText(R.string.reading_underrange);
        else if (status.isOverrange() && config.getSensorType() == InstrumentProto.SensorConfig.GasType.SC_GASTYPE_COMB)
            view.setText(R.string.reading_overrange);
        else if (status.isReadingInvalid() || status.isCommunicationLoss())
            view.setText(R.string.reading_invalid);
        else
            view.setText(ReadingFormatter.formatValue(value, config));
    }

    /**
     * @param instrumentStatus The InstrumentStatus packet with the last bump date
     * @param status           SensorStatus packet with last cal date
     */
    private void setLastBumpAndCalDates(A5xInstrumentStatus instrumentStatus, A5xSensorStatus status)
    {
        // The bump date is the instrument status timestamp and the cal date is the sensor status
        // timestamp. instrumentStatus must be non-null here, since setSensorData checks only
        // status and config.
        setDueDate(instrumentStatus.getTimestamp(), lastBumpDate);
        setDueDate(status.getTimestamp(), lastCalDate);
    }

    private void bindReadings(A5xSensorStatus status, A5xSensorConfig config)
    {
        double peak = status.getPeak();
        double min = status.getMin();

        // For oxygen sensors, min and peak are swapped when min is greater than peak
        if (config.getSensorType() == InstrumentProto.SensorConfig.GasType.SC_GASTYPE_O2)
        {
            // Example: min 20.9 and peak 19.5 are shown as peak 20.9 and min 19.5. Other gas types
            // keep the values as received.
            if (min > peak)
            {
                double tmp = peak;
                peak = min;
                min = tmp;
            }
        }

        setReadingText(twaValue, status.getAverage(), status, config);
        setReadingText(stelValue, status.getSetpoint(), status, config);
        setReadingText(peakValue, peak, status, config);

        twaUnit.setText(ReadingFormatter.formatUnits(config));
        stelUnit.setText(ReadingFormatter.formatUnits(config));
        peakUnit.setText(ReadingFormatter.formatUnits(config));

        // adjustPeakMinLayout reads this visibility, so bindReadings has to run before
        // updateLayout.
        if (status.isAlarmActive() || status.isFlagged())
            stelTwaLayout.setVisibility(View.VISIBLE);
        else
            stelTwaLayout.setVisibility(View.GONE);

        // The min row appears only when isAlarmed is set, and its text is written only in that
        // case.
        if (status.isAlarmed())
        {
            minUnit.setVisibility(View.VISIBLE);
            minValue.setVisibility(View.VISIBLE);
            minLabel.setVisibility(View.VISIBLE);
            minImage.setVisibility(View.VISIBLE);

            setReadingText(minValue, min, status, config);
            minUnit.setText(ReadingFormatter.formatUnits(config));
        }
        else
        {
            minUnit.setVisibility(View.GONE);
            minValue.setVisibility(View.GONE);
            minLabel.setVisibility(View.GONE);
            minImage.setVisibility(View.GONE);
        }
    }

    private void bindHeader(A5xSensorStatus status, A5xSensorConfig config, boolean connected)
    {
        setReadingText(readingText, status.getReading(), status, config);

        CharSequence sensorName = ColorSpanHelper.formatGasName(config);
        CharSequence unitName = ReadingFormatter.formatUnits(config);

        // The bold span covers just the name, so the header reads as a bold name, then " | ", then
        // plain units. SPANNABLE keeps the span in the TextView.
        SpannableStringBuilder ssb = new SpannableStringBuilder(sensorName);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, sensorName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        CharSequence header = TextUtils.concat(ssb, " | ", unitName);
        nameText.setText(header, TextView.BufferType.SPANNABLE);

        headerBackground.setBackgroundColor(getResources().getColor(connected ? R.color.gray6 : R.color.gray4));
    }

    private void bindLifeHealth(A5xSensorStatus status, boolean connected)
    {
        // Each banner shows only for its own health state, so at most one is visible. Colors are
        // set only on the visible one: yellow or red when connected, gray with white text
        // otherwise.
        lifeHealthWarnText.setVisibility(status.getLifeHealthState() == InstrumentProto.LifeHealth.HealthState.SS_LIFE_HEALTH_STATE_WARN ? View.VISIBLE : View.GONE);
        lifeHealthAlarmText.setVisibility(status.getLifeHealthState() == InstrumentProto.LifeHealth.HealthState.SS_LIFE_HEALTH_STATE_ALARM ? View.VISIBLE : View.GONE);

        if (lifeHealthWarnText.getVisibility() != View.GONE)
        {
            lifeHealthWarnText.setBackgroundColor(getResources().getColor(connected ? R.color.yellow : R.color.gray4));
            lifeHealthWarnText.setTextColor(getResources().getColor(connected ? R.color.foregroundonyellow : R.color.white));
        }

        if (lifeHealthAlarmText.getVisibility() != View.GONE)
        {
            lifeHealthAlarmText.setBackgroundColor(getResources().getColor(connected ? R.color.red : R.color.gray4));
            lifeHealthAlarmText.setTextColor(getResources().getColor(connected ? R.color.foregroundonred : R.color.white));
        }
    }

    private void setDueDate(Calendar calendar, TextView dateView)
    {
        // An unset date shows the unknown-due-date text in bold red, and a set one shows the
        // formatted date in normal gray7. Both branches set the color and typeface, so a view
        // reused for a new status loses the previous styling.
        if (isDateSet(calendar))
        {
            dateView.setTextColor(getResources().getColor(R.color.gray7));
            dateView.setTypeface(null, Typeface.NORMAL);
            dateView.setText(dateFormat.format(calendar.getTime()));
        }
        else
        {
            dateView.setTextColor(getResources().getColor(R.color.red));
            dateView.setTypeface(null, Typeface.BOLD);
            dateView.setText(R.string.unknown_due_date);
        }
    }

    /**
     * @return False if the given date is the default date January 1, 1970, which means no date has been set.
     */
    private static boolean isDateSet(Calendar calendarInstrument)
    {
        // Calendar.MONTH is zero-based, so 0 is January. Any other day, even January 2, 1970,
        // counts as set, and the fields are read in the Calendar's own time zone.
        if (calendarInstrument.get(Calendar.YEAR) == 1970 && calendarInstrument.get(Calendar.MONTH) == 0 &&
                calendarInstrument.get(Calendar.DAY_OF_MONTH) == 1)
        {
            return false;
        }
        return true;
    }

    private void bindAlarm(A5xSensorStatus status, boolean connected)
    {
        // The banner is red when connected for both ALARM and WARNING; only the reading circle
        // shows the yellow warning color. readingLayout's background must be a GradientDrawable or
        // the cast below fails. Its fill comes from getAlarmColor when connected and is gray3
        // otherwise.
        AlarmStatusHelper.AlarmLevel alarmLevel = AlarmStatusHelper.getAlarmLevel(status);

        alarmText.setVisibility(alarmLevel == AlarmStatusHelper.AlarmLevel.NONE ? View.GONE : View.VISIBLE);
        if (alarmLevel != AlarmStatusHelper.AlarmLevel.NONE)
        {
            alarmText.setText(AlarmStatusHelper.getAlarmMessage(status, getContext()));
            alarmText.setBackgroundColor(getResources().getColor(connected ? R.color.red : R.color.gray4));
            alarmText.setTextColor(getResources().getColor(connected ? R.color.foregroundonred : R.color.white));
        }

        ((GradientDrawable) readingLayout.getBackground()).setColor(getResources().getColor(connected ? AlarmStatusHelper.getAlarmColor(alarmLevel) : R.color.gray3));
        readingText.setTextColor(getResources().getColor(connected ? R.color.white : R.color.gray1));
    }

    private boolean overlaps(View first, View second)
    {
        int[] firstLocation = new int[2];
        int[] secondLocation = new int[2];
        // measure(0, 0) asks for the view's unconstrained size, so the width used is its natural
        // content width rather than the width it was laid out with.
        first.measure(0, 0);
        first.getLocationOnScreen(firstLocation);
        second.getLocationOnScreen(secondLocation);

        // Only horizontal edges are compared. Example: first at x=100 with width 150 gives right
        // 250, and a second view at x=240 counts as overlapping. A zero right or left is treated
        // as not yet laid out and returns false.
        int right = firstLocation[0] + first.getMeasuredWidth();
        int left = secondLocation[0];
        return right >= left && right != 0 && left != 0;
    }

    /**
     * Called at the end of setSensorData and once more from the global layout listener, when
     * screen positions are known.
     */
    public void updateLayout()
    {
        adjustPeakMinLayout();
        adjustLastCalLayout();
    }

    /**
     * Sets sensor data; resets the view if status or config is null
     */
    public void setSensorData(A5xInstrumentStatus instrumentStatus, A5xSensorStatus status, A5xSensorConfig config, boolean connected)
    {
        // With no status or config, the details are hidden and a loading header and gray circle
        // are shown. This also clears a page that previously held data.
        if (status == null || config == null)
        {
            scrollView.setVisibility(View.GONE);
            readingText.setText("");
            nameText.setText(R.string.loading);
            ((GradientDrawable) readingLayout.getBackground()).setColor(getResources().getColor(R.color.gray3));
            return;
        }

        // Order matters: bindReadings sets the STEL/TWA and min visibility that updateLayout
        // measures, so it runs just before it.
        scrollView.setVisibility(View.VISIBLE);
        bindHeader(status, config, connected);
        bindLifeHealth(status, connected);
        bindAlarm(status, connected);
        setLastBumpAndCalDates(instrumentStatus, status);
        bindReadings(status, config);
        updateLayout();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View layout = inflater.inflate(R.layout.fragment_sensor_details, container, false);

        readingText = (TextView) layout.findViewById(R.id.text_sensorReading);
        nameText = (TextView) layout.findViewById(R.id.text_sensorName);
        alarmText = (TextView) layout.findViewById(R.id.text_alarm);
        lifeHealthAlarmText = (TextView) layout.findViewById(R.id.textSensorLifeAndHealthAlarm);
        lifeHealthWarnText = (TextView) layout.findViewById(R.id.textSensorLifeAndHealthWarn);
        lastBumpDate = (TextView) layout.findViewById(R.id.text_last_bump_date);
        lastCalDate = (TextView) layout.findViewById(R.id.text_last_cal_date);
        lastBumpCaption = (TextView) layout.findViewById(R.id.text_last_bump_caption);
        lastCalCaption = (TextView) layout.findViewById(R.id.text_last_cal_caption);
        twaValue = (TextView) layout.findViewById(R.id.text_sensor_twa_value);
        stelValue = (TextView) layout.findViewById(R.id.text_sensor_stel_value);
        peakValue = (TextView) layout.findViewById(R.id.text_sensor_peak_value);
        readingLayout = layout.findViewById(R.id.sensor_reading_layout);
        minValue = (TextView) layout.findViewById(R.id.text_sensor_min_value);
        twaUnit = (TextView) layout.findViewById(R.id.text_sensor_twa_unit);
        stelUnit = (TextView) layout.findViewById(R.id.text_sensor_stel_unit);
        peakUnit = (TextView) layout.findViewById(R.id.text_sensor_peak_unit);
        minUnit = (TextView) layout.findViewById(R.id.text_sensor_min_unit);
        minImage = layout.findViewById(R.id.image_sensor_min);
        minLabel = layout.findViewById(R.id.text_sensor_min_label);
        stelTwaLayout = layout.findViewById(R.id.layout_stel_twa);
        peakMinLayout = layout.findViewById(R.id.layout_peak_min);
        headerBackground = layout.findViewById(R.id.header_background);
        scrollView = layout.findViewById(R.id.scrollView);

        // These keys match newInstance. The four transition names pair these views with views of
        // the same name for shared-element transitions.
        Bundle args = getArguments();
        String transitionName = args.getString("nameCircle");
        ViewCompat.setTransitionName(readingText, transitionName);
        transitionName = args.getString("nameHeader");
        ViewCompat.setTransitionName(nameText, transitionName);
        transitionName = args.getString("nameBackground");
        ViewCompat.setTransitionName(headerBackground, transitionName);
        transitionName = args.getString("circleBackground");
        ViewCompat.setTransitionName(readingLayout, transitionName);

        // This first call runs before the layout is attached, so its updateLayout sees zero
        // positions and leaves the side-by-side arrangement.
        setSensorData(
                (A5xInstrumentStatus) args.getParcelable("instrument_status"),
                (A5xSensorStatus) args.getParcelable("status"),
                (A5xSensorConfig) args.getParcelable("config"),
                args.getBoolean("connected"));

        position = args.getInt("position");

        layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
            {
                private boolean layoutHandled = false;  // Used instead of removing the listener before API 16

                @Override
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                public void onGlobalLayout()
                {
                    // removeOnGlobalLayoutListener exists only from API 16, so on older versions
                    // the flag makes later layout passes return at once. Either way, updateLayout
                    // runs once, after the first layout.
                    if (layoutHandled)
                        return;
                    if  (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    else
                        layoutHandled = true;
                    updateLayout();
                }
            });
        return layout;
    }
}
