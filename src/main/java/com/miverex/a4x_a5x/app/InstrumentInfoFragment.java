/*
 * Shows read-only details of the instrument: its type as a user-facing string, the serial number
 * and three version strings, all read from instConfig.config. The firmware version row, its title
 * and its separator line are shown or hidden together depending on hasValidFirmware. The view is
 * filled by populateViews right after it is inflated and again each time onSettingsUpdated is
 * called, so both paths share the same filling code.
 */
package com.miverex.a4x_a5x.app;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Read-only version info fragment
 */
public class InstrumentInfoFragment extends DeviceSettingsFragment.SettingsPageFragment {
    /**
     * Shared static breadcrumb trail returned as-is by getTextRuns; only the last of its two
     * entries carries true.
     */
    private static final TextRun[] breadcrumbs = {
            new TextRun(R.string.navigation_instrument_settings, false),
            new TextRun(R.string.settings_instrument_info_title, true)
    };

    public static InstrumentInfoFragment newInstance() {
        InstrumentInfoFragment fragment = new InstrumentInfoFragment();

        return fragment;
    }

    public InstrumentInfoFragment() {
        // Required empty public constructor
    }

    /**
     * Fills every field from instConfig.config. It runs on first inflate and again on each
     * settings update, so it must be safe to repeat against an already populated view.
     */
    private void populateViews(View view) {
        Resources res = getResources();
        TextView deviceType = (TextView) view.findViewById(R.id.text_device_type);
        String name = instConfig.config.getInstrumentType().name();
        // The string resource is looked up by the enum constant's name, so each instrument type
        // needs a string resource of exactly that name. getIdentifier returns 0 when none exists,
        // and getString then throws Resources.NotFoundException.
        int id = res.getIdentifier(name, "string", getActivity().getPackageName());
        String userVisibleDeviceName = res.getString(id);
        deviceType.setText(userVisibleDeviceName);

        ((TextView) view.findViewById(R.id.text_serial)).setText(instConfig.config.getSerialNumber());

        ((TextView) view.findViewById(R.id.text_version_software_main)).setText(instConfig.config.getHardwareVersion());

        TextView displayTitle = (TextView) view.findViewById(R.id.text_version_software_display_title),
                displayVersion = (TextView) view.findViewById(R.id.text_version_software_display);
        View displayVersionLine = view.findViewById(R.id.view_version_software_display_separator);
        displayVersion.setText(instConfig.config.getFirmwareVersion());
        // GONE removes the views from layout, so the title, the value and the separator vanish
        // together and leave no blank gap.
        boolean hasDisplay = instConfig.config.hasValidFirmware();
        displayTitle.setVisibility(hasDisplay ? View.VISIBLE : View.GONE);
        displayVersion.setVisibility(hasDisplay ? View.VISIBLE : View.GONE);
        displayVersionLine.setVisibility(hasDisplay ? View.VISIBLE : View.GONE);

        ((TextView) view.findViewById(R.id.text_version_software_bluetooth)).setText(instConfig.config.getBootVersion());
    }

    @Override
    public int getStepNumber() {
        // Returns a drawable resource id, not a count.
        return R.drawable.info_icon;
    }

    @Override
    public TextRun[] getTextRuns() {
        return breadcrumbs;
    }

    @Override
    protected void onSettingsUpdated() {
        // getView() is only non-null between onCreateView and view destruction, so this is only
        // valid while the view exists.
        populateViews(getView());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_device_settings_instrument_info, container, false);
        // Filled before returning so the first display already shows the device data.
        populateViews(view);
        return view;
    }
}
