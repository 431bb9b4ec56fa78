package com.miverex.a4x_a5x.app.logging;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.Spanned;

import app.instrument.InstrumentProto.DeviceStatus;
import com.miverex.a4x_a5x.app.R;
import com.miverex.a4x_a5x.app.monitors.AlarmType;
import com.miverex.a5x.library.A5xCurrentStatus;
import com.miverex.interop.networking.devicehandling.IDevice;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * How instruments and their alarms are named and shown.
 */
public class StatusUtils {
    /**
     * The name the user gave the instrument, else the one in its configuration, else its
     * Bluetooth name.
     */
    public static String deviceDisplayName(IDevice device, A5xCurrentStatus status) {
        String name = status == null ? null : status.getDisplayName();
        return name == null || name.trim().isEmpty() ? DeviceNames.getDeviceName(device) : name;
    }

    /**
     * status must not be null. With no display name the status's own name is used, which may
     * itself be null.
     */
    public static String statusDisplayName(A5xCurrentStatus status) {
        String name = status.getDisplayName();
        return name == null || name.trim().isEmpty() ? status.getName() : name;
    }

    /**
     * The evacuation alarm an instrument's evacuation state stands for: set is sent, acknowledged
     * by the user is received, cleared by the user is confirmed.
     */
    public static AlarmType evacToAlarm(DeviceStatus.EvacStatus status) {
        // A missing evacuation state counts as no alarm.
        if (status == null) {
            return AlarmType.ALARM_NONE;
        }
        switch (status) {
            case IS_EVAC_STATUS_SET:
                return AlarmType.ALARM_EVACUATE_SENT;
            case IS_EVAC_STATUS_USER_ACK:
                return AlarmType.ALARM_EVACUATE_RECEIVED;
            case IS_EVAC_STATUS_USER_CLEAR:
                return AlarmType.ALARM_EVACUATE_CONFIRMED;
            default:
                // Any other state, including states added later, counts as no alarm.
                return AlarmType.ALARM_NONE;
        }
    }

    /**
     * The alarm of the largest value; ALARM_NONE for none.
     */
    public static AlarmType highestOf(Collection<AlarmType> alarms) {
        AlarmType highest = AlarmType.ALARM_NONE;
        for (AlarmType alarm : alarms) {
            // Strictly greater, so the first of equal alarms wins, nulls are skipped and an empty
            // collection gives ALARM_NONE.
            if (alarm != null && alarm.value > highest.value) {
                highest = alarm;
            }
        }
        return highest;
    }

    /**
     * The highest evacuation alarm over the instruments that report a status.
     */
    public static AlarmType highestAlarm(A5xCurrentStatus[] statuses) {
        List<AlarmType> alarms = new ArrayList<>();
        // The array must not be null. Null entries and instruments without an instrument status
        // add nothing.
        for (A5xCurrentStatus status : statuses) {
            if (status != null && status.getInstrumentStatus() != null) {
                alarms.add(evacToAlarm(status.getInstrumentStatus().getEvacStatus()));
            }
        }
        return highestOf(alarms);
    }

    /**
     * The icon of the local evacuation button for the alarm.
     */
    public static int alarmDrawable(AlarmType alarm) {
        // alarm must not be null, since a switch on a null enum throws NullPointerException.
        switch (alarm) {
            case ALARM_EVACUATE_SENT:
                return R.drawable.alarm_dark;
            case ALARM_EVACUATE_RECEIVED:
                return R.drawable.ic_warning_grey600_24dp;
            case ALARM_EVACUATE_CONFIRMED:
                return R.drawable.checkmark_dark;
            default:
                return R.drawable.evac_white_2;
        }
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        // The one-argument fromHtml is deprecated from N on, and FROM_HTML_MODE_LEGACY parses the
        // same way.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(html);
    }

    /**
     * Explains a refused permission and offers the app's settings page, where it can be granted.
     */
    public static void showSettingsDialog(final Context context, int title, int message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's own details page, where the user can grant the
                        // permission.
                        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null)));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Judged from build strings only, so a device with such a fingerprint or model also counts as
     * an emulator.
     */
    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for");
    }

    /** The kind of a Volley failure and its message, e.g. "TimeoutError: null". */
    public static String volleyErrorText(VolleyError error) {
        return error.getClass().getSimpleName() + ": " + error.getMessage();
    }
}
