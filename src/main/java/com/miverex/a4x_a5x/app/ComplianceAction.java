/*
 * Host-side operations that a screen calls to drive navigation: selecting a device, controlling
 * the drawer and titles, querying lock and export state, and showing fragments. ExportMenuBase
 * receives this interface in onBackRequested.
 */
package com.miverex.a4x_a5x.app;

import android.support.v4.app.Fragment;

import com.miverex.interop.networking.devicehandling.IDevice;

public interface ComplianceAction {
    void selectDevice(IDevice device);
    void setDrawerEnabled(boolean enabled);
    void setTitleRes(int resId);
    void setSubtitleRes(int resId);
    boolean isDrawerOpen();
    boolean isLocked();
    boolean canNavigateBack();
    boolean isExporting();
    void resetNavigation();
    void showFragment(Fragment fragment);
    void onMenuAction(int menuId);
}
