/*
 * Hosts the atmospheric sampling setup as two swipeable tabs: a smart setup page built from the
 * instrument status, and a custom page. The pager adapter creates both pages as child fragments
 * and gives each this fragment's listener. newInstance stores the device and status in arguments
 * for onCreate to read back. While the view exists, the action bar's elevation is set to 0; the
 * old value is kept until onDestroyView restores it. setDurationText is a standalone helper that
 * styles a formatted duration.
 */
package com.miverex.a4x_a5x.app.AtmosphericSampling;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miverex.a4x_a5x.app.FragmentUtils;
import com.miverex.a4x_a5x.app.R;
import com.miverex.a5x.library.A5xCurrentStatus;
import com.miverex.interop.networking.devicehandling.IDevice;

public class SamplingWizardFragment extends AtmosphericSamplingFragment {
    private static String ARG_DEVICE = "device";
    public static String ARG_STATUS = "status";

    public static SamplingWizardFragment newInstance(IDevice device, A5xCurrentStatus status) {
        SamplingWizardFragment f = new SamplingWizardFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_DEVICE, device);
        args.putParcelable(ARG_STATUS, status);
        f.setArguments(args);
        return f;
    }

    // Properties
    private IDevice device;
    private A5xCurrentStatus status;
    /**
     * Elevation read before the action bar is flattened; it stays 0 when there was no action bar.
     */
    private float savedElevation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            device = getArguments().getParcelable(ARG_DEVICE);
            status = getArguments().getParcelable(ARG_STATUS);
        }
    }

    // Methods
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_atmo_wizard, container, false);

        ViewPager viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        viewPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin));
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);

        // Passes the listener held at view creation time; getItem sets it on each page it builds.
        WizardPagerAdapter pagerAdapter = new WizardPagerAdapter(getChildFragmentManager(), getActivity(), status, listener);

        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(pagerAdapter);
        // Keeps the selected tab in step with swipes between pages.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each page selection hides the keyboard.
                FragmentUtils.hideKeyboard(getActivity());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            savedElevation = actionBar.getElevation();
            actionBar.setElevation(0);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setElevation(savedElevation);
        }

        super.onDestroyView();
    }

    /**
     * Formats minutes and seconds with sampling_duration_format, then splits the result at single
     * spaces and styles the words alternately, starting with the big style. For a text such as "5
     * min 30 sec", the spans are "5" big, "min" small, "30" big and "sec" small. The loop ends
     * once no space remains and index has reached the text length.
     */
    public static void setDurationText(int minutes, int seconds, TextView textView, Context context) {
        String fragment = context.getText(R.string.sampling_duration_format).toString();
        String text = String.format(fragment, minutes, seconds);

        Spannable span = new SpannableString(text);
        int index = 0;
        boolean makeBig = true;
        while (true) {
            int nextIndex = text.indexOf(" ", index);
            // The second test still styles the last word after the final space. Because of
            // nextIndex > 0, a word with no following space runs to the end of the text.
            if (nextIndex > -1 || index < text.length()) {
                span.setSpan(new TextAppearanceSpan(context, makeBig ? R.style.sampling_big_numbers : R.style.sampling_small_text), index, nextIndex > 0 ? nextIndex : text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                makeBig = !makeBig;
                index = nextIndex > -1 ? nextIndex + 1 : text.length();
            } else {
                break;
            }
        }

        textView.setText(span, TextView.BufferType.SPANNABLE);
    }

    /**
     * FragmentStatePagerAdapter may call getItem again for a page it has dropped. Each call builds
     * a new fragment and sets the listener on it, so recreated pages stay wired to the same
     * callbacks.
     */
    private static class WizardPagerAdapter extends FragmentStatePagerAdapter {
        private CharSequence titles[];
        private A5xCurrentStatus status;
        private SamplingCallbacks listener;

        WizardPagerAdapter(FragmentManager fragmentManager, Context context,
                           A5xCurrentStatus status,
                           SamplingCallbacks listener) {
            super(fragmentManager);
            this.listener = listener;

            titles = new CharSequence[2];
            titles[0] = context.getString(R.string.sampling_wizard_tab_smart_title);
            titles[1] = context.getString(R.string.sampling_wizard_tab_custom_title);
            this.status = status;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions other than 0 and 1 get the literal title "Error".
            switch (position) {
                case 0:
                    return titles[0];

                case 1:
                    return titles[1];

                default:
                    return "Error";
            }
        }

        @Override
        public Fragment getItem(int position) {
            AtmosphericSamplingFragment f;
            switch (position) {
                case 0:
                    f = SampleSetupFragment.newInstance(status);
                    break;

                case 1:
                    f = new CustomSamplingFragment();
                    break;

                // Out-of-range positions yield null, which skips setListener.
                default:
                    f = null;
                    break;
            }

            if (f != null) {
                f.setListener(listener);
            }

            return f;
        }
    }
}
