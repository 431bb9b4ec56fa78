/*
 * Holds what one device row displays: an icon resource, a name, a serial taken from the device
 * name, a status text and a colour-coded state. The adapter reads these when it binds the row, and
 * the fragment changes them on each status update before asking for a rebind.
 */
package com.miverex.a4x_a5x.app.groupstatus;

import android.content.Context;

import com.miverex.a4x_a5x.app.R;
import com.miverex.a4x_a5x.app.logging.DeviceNames;
import com.miverex.interop.networking.devicehandling.IDevice;

public class DeviceRow {
    /**
     * Each state carries the colour resource id that the adapter sets as the background of the
     * row's state indicator.
     */
    public enum StatusState {
        SafeState(R.color.msagreen),
        WarningState(R.color.orange),
        AlarmState(R.color.red),
        DisconnectedState(R.color.gray4),
        EvacState(R.color.white);

        final int color;

        StatusState(int color) {
            this.color = color;
        }
    }

    final IDevice device;

    private int iconRes;
    private String name;
    private String serial;
    private String statusText;
    private StatusState state;

    /**
     * A new row starts with "-" as its name, the connecting text and the disconnected colour, and
     * keeps them until a status update fills it in.
     */
    DeviceRow(IDevice device, Context context) {
        this(device, "-", context.getString(R.string.notification_connecting), StatusState.DisconnectedState);
    }

    private DeviceRow(IDevice device, String name, String statusText, StatusState state) {
        // The icon depends only on whether the device name counts as an A4x name; every other name
        // gets the A5x icon.
        this.iconRes = DeviceNames.isA4xName(DeviceNames.getDeviceName(device)) ? R.drawable.a4xr_light : R.drawable.a5x_light;
        this.name = name;
        this.serial = DeviceNames.getDeviceName(device);
        this.statusText = statusText;
        this.state = state;
        this.device = device;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }

    public String getSerial() {
        return serial;
    }

    public String getStatusText() {
        return statusText;
    }

    public StatusState getState() {
        return state;
    }

    public void setState(StatusState state) {
        this.state = state;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatusText(String status) {
        this.statusText = status;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }
}
