/*
 * Pages through an instrument's sensors, one SensorDetailsFragment per page, with a circle
 * indicator that fades in while scrolling and fades out when the pager is idle. onCreateView
 * builds the adapter from the arguments packed by newInstance. While the fragment is resumed, a
 * local broadcast receiver takes status for this device and either refreshes the existing pages or
 * rebuilds them. A shared element callback remaps transition names to the page now shown. onStop
 * and onDestroy work with a DeviceOverviewFragment at the front of the parent manager.
 */
package com.miverex.a4x_a5x.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import com.miverex.a4x_a5x.app.prefs.MultiInstPrefs;
import com.miverex.a5x.library.A5xCurrentStatus;
import com.miverex.a5x.library.A5xInstrumentStatus;
import com.miverex.a5x.library.A5xSensorConfig;
import com.miverex.a5x.library.A5xSensorStatus;
import com.miverex.interop.networking.connection.Logger;
import com.miverex.interop.networking.devicehandling.IDevice;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;
import java.util.Map;

public class SensorPagerFragment extends BaseFragment implements MainActivity.BackPressListener {
    private static final String TAG = "com.miverex.a4x_a5x.app.bf";
    /**
     * Holds the page count and the page last made primary; onMapSharedElements and onStop read it.
     */
    private SensorPagerAdapter pagerAdapter;

    /**
     * startingIndex is 1-based. Each of the four string prefixes gets the page position appended
     * to form that page's shared element names.
     */
    public static SensorPagerFragment newInstance(String circleText, String headerName, String headerBackground, String circleBackground, int selectedSensorIndex, IDevice device, A5xCurrentStatus status) {
        SensorPagerFragment fragment = new SensorPagerFragment();
        Bundle args = new Bundle();
        args.putParcelable("device", device);
        args.putParcelable("status", status);
        args.putString("circleText", circleText);
        args.putString("headerName", headerName);
        args.putString("headerBackground", headerBackground);
        args.putString("circleBackground", circleBackground);
        args.putInt("startingIndex", selectedSensorIndex);
        fragment.setArguments(args);
        return fragment;
    }

    private IDevice device;
    /**
     * Starts true. The page change listener sets it to (state == 0), and handleBackPress returns its
     * negation.
     */
    private boolean atFirstPage = true;
    private LocalBroadcastManager broadcastManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        broadcastManager = LocalBroadcastManager.getInstance(context);
    }

    /**
     * Returns true while the pager is dragging or settling, and false when it is idle or has not
     * scrolled yet; exitIfFalse is not used.
     */
    @Override
    public boolean handleBackPress(boolean exitIfFalse) {
        return !atFirstPage;
    }

    @Override
    public boolean onBackRequested(ComplianceAction complianceAction, int itemId) {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View partialView = inflater.inflate(R.layout.fragment_viewpager, container, false);

        final ViewPager pager = (ViewPager) partialView.findViewById(R.id.pager);

        // The status may be null, in which case the adapter reports no pages.
        A5xCurrentStatus status = getArguments().getParcelable("status");
        device = getArguments().getParcelable("device");
        // The adapter is created here, so onStop, the receiver and the shared element callback all
        // expect onCreateView to have run.
        pagerAdapter = new SensorPagerAdapter(getChildFragmentManager(), status);
        pagerAdapter.circleText = getArguments().getString("circleText");
        pagerAdapter.headerName = getArguments().getString("headerName");
        pagerAdapter.headerBackground = getArguments().getString("headerBackground");
        pagerAdapter.circleBackground = getArguments().getString("circleBackground");
        pager.setAdapter(pagerAdapter);
        //We need 1 based index, setCurrentItem accepts 0 based index
        pager.setCurrentItem(getArguments().getInt("startingIndex") - 1, false);


        final CirclePageIndicator pageIndicator = (CirclePageIndicator) partialView.findViewById(R.id.pageIndicator);
        pageIndicator.setViewPager(pager);

        // The end listeners set the final visibility, because an alpha animation does not keep its
        // end state by default.
        final Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(250);
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                pageIndicator.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        final Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setStartTime(2000);
        fadeOut.setDuration(1000);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                pageIndicator.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        pageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            private int lastScrollState = -1;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Scroll states are 0 idle, 1 dragging and 2 settling. The initial -1 lets the
                // first change through.
                if((lastScrollState == 1 || lastScrollState == 2) && (state == 1 || state == 2)) {
                    //Ignore switching between the dragging and settling states
                    return;
                }

                lastScrollState = state;
                atFirstPage = state == 0;

                // Going idle starts the fade-out; the start of any scroll fades the indicator in.
                pageIndicator.startAnimation(atFirstPage ? fadeOut : fadeIn);
            }

            @Override
            public void onPageSelected(int i) {
                //Saves the last selected sensor index
                MultiInstPrefs.putInt(getContext(), "multi.inst.preferences.selected.sensor.index", i);
            }
        });

        setEnterSharedElementCallback(new SharedElementCallback(){
            // Drops the last char of a key and appends the page index, e.g. "name0" with index 3
            // gives "name3", matching the position suffix added in getItem.
            private String buildName(List<String> names, int i, String k)
            {
                String name = k.substring(0, k.length() - 1) + i;
                names.add(name);
                return name;
            }

            // Expects at least four keys, in this order: reading text, name text, header
            // background, reading layout.
            private void putSharedElements(String[] keys, List<String> names, Map<String, View> sharedElements, int i, SensorDetailsFragment detailsFragment)
            {
                sharedElements.put(buildName(names, i, keys[0]), detailsFragment.readingText);
                sharedElements.put(buildName(names, i, keys[1]), detailsFragment.nameText);
                sharedElements.put(buildName(names, i, keys[2]), detailsFragment.headerBackground);
                sharedElements.put(buildName(names, i, keys[3]), detailsFragment.readingLayout);
            }

            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                // When the user paged away from the starting sensor, the entering names and views
                // are replaced with those of the current page. The keys are copied first because
                // names is cleared and then refilled.
                if(pagerAdapter.getCurrentPosition() != getArguments().getInt("startingIndex") - 1)
                {
                    String[] keys = names.toArray(new String[names.size()]);
                    names.clear();
                    sharedElements.clear();
                    putSharedElements(keys, names, sharedElements, pagerAdapter.getCurrentPosition(), pagerAdapter.getCurrentFragment());
                }
            }
        });

        return partialView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only when the first fragment from getFragmentManager() is a DeviceOverviewFragment are the nav flag
        // cleared and the stored sensor index reset to -1.
        Fragment firstChild = getFragmentManager().getFragments().get(0);
        // Reads index 0 of the parent manager's fragments, so at least one must be present.
        boolean fromInstList = firstChild instanceof DeviceOverviewFragment;
        if(fromInstList){
            MultiInstPrefs.putBoolean(getContext(), "multi.inst.preferences.nav.from.inst.list", false);
            MultiInstPrefs.putInt(getContext(), "multi.inst.preferences.selected.sensor.index", -1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Balances the registration in onResume, so status arrives only while the fragment is
        // resumed.
        broadcastManager.unregisterReceiver(statusReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter("com.miverex.altair.status");
        broadcastManager.registerReceiver(statusReceiver, filter);
        // Sent after registering, so the reply reaches statusReceiver.
        broadcastManager.sendBroadcast(new Intent("com.miverex.altair.request.status"));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Like onDestroy, this expects the parent manager to hold at least one fragment.
        Fragment possibleOverviewFrag = getFragmentManager().getFragments().get(0);
        if(possibleOverviewFrag instanceof DeviceOverviewFragment) {
            DeviceOverviewFragment overviewFragment = (DeviceOverviewFragment)possibleOverviewFrag;
            // Passes the page shown at stop time back to the overview fragment.
            overviewFragment.setPendingSensorIndex(pagerAdapter.getCurrentPosition());
        }
    }

    private BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.info(TAG, intent.getAction());

            IDevice responseDevice = intent.getParcelableExtra("com.miverex.altair.extra.device");
            // Ignores other actions, and status for any device not equal to this fragment's
            // device.
            if (intent.getAction().equals("com.miverex.altair.status") &&
                    responseDevice != null && responseDevice.equals(device)) {

                A5xCurrentStatus status = intent.getParcelableExtra("com.miverex.altair.extra.status");
                if(status != null && status.getInstrumentStatus() != null) {

                    int currentCount = pagerAdapter.getCount();
                    // Compares the page count with the instrument status's getBatteryLevel(), the
                    // same value the adapter uses as its count. When they are equal the live pages
                    // are updated in place; otherwise updateStatus rebuilds every page.
                    int sensorCount = status.getInstrumentStatus().getBatteryLevel();
                    if (currentCount == sensorCount) {
                        updateSensors(status);
                    } else {
                        pagerAdapter.updateStatus(status);
                    }
                }
            }
        }
    };

    private void updateSensors(A5xCurrentStatus status) {
        if (status != null && status.getInstrumentStatus() != null && status.getInstrumentConfig() != null) {
            A5xInstrumentStatus instStatus = status.getInstrumentStatus();
            if(getChildFragmentManager().getFragments().isEmpty()) return;

            // Null entries in the child list fail the instanceof check and are skipped.
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                if (fragment instanceof SensorDetailsFragment) {
                    SensorDetailsFragment sensorFragment = (SensorDetailsFragment) fragment;
                    // position is the page index the adapter passed to newInstance, so each page
                    // gets its own sensor.
                    A5xSensorStatus sensorStatus = instStatus.getSensorStatus(sensorFragment.position);
                    A5xSensorConfig sensorConfig = (sensorStatus != null) ? sensorStatus.getSensorConfig() : null;
                    sensorFragment.setSensorData(instStatus, sensorStatus, sensorConfig, status.isConnected());
                }
            }
        }
    }

    /**
     * Remembers the position and fragment last passed to setPrimaryItem(); until then they are 0 and null.
     */
    private static class SensorPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
        /**
         * Taken from getBatteryLevel() of the instrument status, or 0 when the status or
         * instrument status is null.
         */
        private int count = 0;
        String circleText;
        String headerName;
        String headerBackground;
        String circleBackground;

        private int currentPosition;
        private SensorDetailsFragment currentFragment;

        public SensorDetailsFragment getCurrentFragment() {
            return currentFragment;
        }

        /**
         * POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, so new status
         * reaches each page through getItem.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            currentPosition = position;
            // The cast holds because getItem creates only SensorDetailsFragment pages.
            currentFragment = (SensorDetailsFragment)object;
        }

        //A5xCurrentStatus can be null sometimes
        private A5xCurrentStatus status;

        public SensorPagerAdapter(FragmentManager fm, A5xCurrentStatus status) {
            super(fm);
            this.status = status;
            count = (this.status != null && this.status.getInstrumentStatus() != null) ? this.status.getInstrumentStatus().getBatteryLevel() : 0;
        }

        @Override
        public Fragment getItem(int position) {

            // Called only for positions below count, so status and instrument status are non-null
            // here; sensorStatus is used without a null check.
            A5xSensorStatus sensorStatus = status.getInstrumentStatus().getSensorStatus(position);
            A5xSensorConfig sensorConfig = sensorStatus.getSensorConfig();

            // Appends the position to each prefix, e.g. prefix "name" on page 2 gives "name2".
            return SensorDetailsFragment.newInstance(circleText + position, headerName + position, headerBackground + position, circleBackground + position,  status.getInstrumentStatus(), sensorStatus, sensorConfig, status.isConnected(), position);
        }

        @Override
        public int getCount() {
            return count;
        }

        public int getCurrentPosition() {
            return currentPosition;
        }

        /**
         * Replaces the status, recomputes the count the same way as the constructor, and triggers
         * the full rebuild described at getItemPosition.
         */
        void updateStatus(A5xCurrentStatus newStatus)
        {
            this.status = newStatus;
            count = (this.status != null && this.status.getInstrumentStatus() != null) ? this.status.getInstrumentStatus().getBatteryLevel() : 0;
            notifyDataSetChanged();
        }
    }
}
