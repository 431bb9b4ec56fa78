/*
 * Log entry for a sensor losing communication. Its label joins a fixed string with the gas name as
 * "<text> - [<gas>]", and it uses the alarm icon.
 */
package com.miverex.a4x_a5x.app.logging.events;

import android.content.Context;
import android.text.TextUtils;

import com.miverex.a4x_a5x.app.ColorSpanHelper;
import com.miverex.a4x_a5x.app.R;
import com.miverex.a5x.library.A5xSensorConfig;

public final class SensorCommunicationLostItem extends EventItem {

    private final A5xSensorConfig sensorConfig;

    public SensorCommunicationLostItem( A5xSensorConfig config) {
        this.sensorConfig = config;

    }

    @Override
    public int getIconResId() {
        return R.drawable.alarm_dark;
    }

    @Override
    public CharSequence getLabel( Context ctx) {
        // TextUtils.concat keeps the spans of styled parts, so styling in the resource text or the
        // gas name carries into the label.
        return TextUtils.concat(
                ctx.getResources().getText(R.string.event_sensor_communication_lost),
                " - [",
                ColorSpanHelper.formatGasName(sensorConfig),
                "]"
        );
    }

}
