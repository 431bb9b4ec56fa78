package com.miverex.a4x_a5x.app.AtmosphericSampling;

import android.content.Context;
import android.widget.TextView;

import com.miverex.a4x_a5x.app.R;

/**
 * Shows a sampling time in hours and minutes, e.g. "1 h 3 min".
 */
class SamplingUtils {
    static void formatDuration(int hours, int minutes, TextView textView, Context context) {
        // Hours and minutes are passed to the format in that order.
        textView.setText(context.getString(R.string.sampling_duration_hours_format, hours, minutes));
    }
}
