/*
 * Pages through the sensors' alarm settings with a ViewPager holding one SensorAlarmFragment per
 * entry of sensorConfigs, starting at the index stored under "initial". The breadcrumb trail is
 * rebuilt on each request and ends with the gas name of the page now shown; selecting a page hides
 * the keyboard and calls host.addStepListener with this fragment. AlarmPageBase gives each page
 * the host and config array, and onSettingsUpdated pushes a refresh to every page. While started,
 * the fragment hides the page indicator whenever a page reports that a field has focus.
 */
package com.miverex.a4x_a5x.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miverex.a5x.library.A5xSensorConfig;
import com.miverex.a5x.library.A5xSensorConfigBuilder;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * A View Pager which has a sequence of SensorAlarmFragments
 */
public class SensorAlarmsPagerFragment extends DeviceSettingsFragment.SettingsPageFragment {
    /**
     * Set in onCreateView; getTextRuns reads it, so it must not be called before the view exists.
     */
    private ViewPager pager;
    /**
     * Stays 0 when no arguments were given, so the pager then opens on the first sensor.
     */
    private int initialPosition;
    private CirclePageIndicator pageIndicator;

    public static SensorAlarmsPagerFragment newInstance(int initial) {
        SensorAlarmsPagerFragment fragment = new SensorAlarmsPagerFragment();
        Bundle args = new Bundle();
        args.putInt("initial", initial);
        fragment.setArguments(args);
        return fragment;
    }

    public SensorAlarmsPagerFragment() {
        // Required empty public constructor
    }

    @Override
    public int getStepNumber() {
        return R.drawable.alarm_dark;
    }

    @Override
    public TextRun[] getTextRuns() {
        // The current page index is used directly as the index into sensorConfigs, since page i
        // was created for sensor i.
        A5xSensorConfig currentCfg = sensorConfigs[pager.getCurrentItem()].config;
        return new TextRun[]{
                new TextRun(R.string.navigation_instrument_settings, false),
                new TextRun(R.string.settings_alarm_title, false),
                new TextRun(ColorSpanHelper.formatGasNameString(currentCfg), true)
        };
    }

    @Override
    protected void onSettingsUpdated() {
        // The pages live in this fragment's own fragment manager, not a child manager, so they are
        // found here; entries that are not pages, or are null, fail instanceof and are skipped.
        for (Fragment fragment : getFragmentManager().getFragments()) {
            if (fragment instanceof AlarmPageBase)
                ((AlarmPageBase) fragment).refresh();
        }
    }

    /**
     * Base for pages of this pager: it fetches the host and config array in onCreate, and refresh
     * re-fetches the array before letting the subclass reload.
     */
    abstract public static class AlarmPageBase extends BaseFragment {
        protected InstrumentSetupHost host;
        protected A5xSensorConfigBuilder[] sensorConfigs;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Because pages are added through getFragmentManager, their parent fragment is this
            // pager's parent, which must implement InstrumentSetupHost or the cast throws
            // ClassCastException.
            host = (InstrumentSetupHost) getParentFragment();
            sensorConfigs = host.getSensorConfigs();
        }

        void refresh() {
            // The array is re-fetched before reloadConfig so the subclass reads the host's current
            // builders.
            sensorConfigs = host.getSensorConfigs();
            reloadConfig();
        }

        protected abstract void reloadConfig();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            initialPosition = getArguments().getInt("initial");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_device_settings_sensor_alarms, container, false);

        pager = (ViewPager) view.findViewById(R.id.pager);
        // A FragmentStatePagerAdapter destroys pages scrolled far off screen and recreates them
        // through getItem, so each page rebuilds its state from its index argument.
        pager.setAdapter(new FragmentStatePagerAdapter(getFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return SensorAlarmFragment.newInstance(i);
            }

            @Override
            public int getCount() {
                // The page count follows the length of sensorConfigs, one page per sensor.
                return sensorConfigs.length;
            }
        });

        pageIndicator = ((CirclePageIndicator) view.findViewById(R.id.pageIndicator));
        pageIndicator.setViewPager(pager);
        // After setViewPager the indicator holds the pager's page-change listener, so extra
        // listeners are set on the indicator, which forwards the events.
        pageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                FragmentUtils.hideKeyboard(getActivity());
                // getTextRuns depends on the current item, so the trail changes after each
                // selection.
                host.addStepListener(SensorAlarmsPagerFragment.this);
            }
        });

        // Jumps to the starting sensor without a scroll animation.
        pager.setCurrentItem(initialPosition, false);

        return view;
    }

    private final BroadcastReceiver focusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The first switch maps the action to a code and the second acts on it; any other
            // action leaves -1 and nothing happens.
            int result = -1;
            switch (intent.getAction()) {
                case "focus_changed":
                    result = 0;
                    break;
            }
            switch (result) {
                case 0:
                    // A missing extra reads as false, so the indicator is shown.
                    boolean focused = intent.getBooleanExtra("has_focus", false);
                    if (focused) {
                        // INVISIBLE keeps the indicator's space, so the pages do not shift when it
                        // hides.
                        pageIndicator.setVisibility(View.INVISIBLE);
                    }
                    else {
                        pageIndicator.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();

        // Registered in onStart and removed in onStop, so focus broadcasts are only handled while
        // the fragment is started and its indicator exists.
        IntentFilter filter = new IntentFilter("focus_changed");
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(focusReceiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();

        LocalBroadcastManager.getInstance(getActivity())
                .unregisterReceiver(focusReceiver);
    }
}
