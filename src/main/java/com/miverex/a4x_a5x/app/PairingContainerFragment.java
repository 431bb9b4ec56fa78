/*
 * Hosts the pairing flow: the container fragment inherits the location-permission search control,
 * wires it to its own layout, and on first creation places a PairingScreenFragment in its child
 * container. PairingScreenFragment shows one of three NFC layouts through the hooks its base class
 * overrides, and opens NFC settings on request. PairingHelpFragment is a separate four-page
 * tutorial whose arrows and page indicator follow the pager, with HelpPagerAdapter building each
 * page from parallel image and text tables.
 */
package com.miverex.a4x_a5x.app;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;

public class PairingContainerFragment extends LocationPairingFragment implements MainActivity.BackPressListener {

    /**
     * Returns false in every case, so the back press is never claimed here.
     */
    @Override
    public boolean handleBackPress(boolean canNavigate) {
        return false;
    }

    @Override
    public boolean onBackRequested(ComplianceAction hostActivity, int selectedIndex) {
        // A visible pairing screen has its help cycle stopped; any other child is left untouched,
        // and false is returned either way.
        Fragment current = getChildFragmentManager().findFragmentById(R.id.container);
        if (current instanceof PairingScreenFragment) {
            ((PairingScreenFragment) current).stopHelpCycle();
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView and searchView must be assigned before updateSearchClickListener, which
        // attaches its listener to searchView.
        rootView = inflater.inflate(R.layout.fragment_pairing_container, container, false);
        searchView = rootView.findViewById(R.id.layout_searchForDevices);
        updateSearchClickListener();
        // The pairing screen is added only on first creation, when getChildFragmentManager() holds no fragments. After
        // a restore the existing child is kept, so adding it again would stack a second copy in
        // the container.
        if (savedInstanceState == null && getChildFragmentManager().getFragments().isEmpty()) {
            getChildFragmentManager().beginTransaction()
                .replace(R.id.container, new PairingScreenFragment())
                .commit();
        }

        return rootView;
    }

    public static class PairingScreenFragment extends NfcPairingBase {

        private View nfcGoodLayout;
        private View nfcDisabledLayout;
        private TextView helpTextView;

        public PairingScreenFragment() {
        }


        @Override
        protected void onNoNfcHardware() {
            // Without NFC hardware both NFC layouts are removed and the help text is hidden but
            // still takes up its space.
            nfcGoodLayout.setVisibility(View.GONE);
            nfcDisabledLayout.setVisibility(View.GONE);
            helpTextView.setVisibility(View.INVISIBLE);
        }

        @Override
        protected void onNfcDisabled() {
            nfcGoodLayout.setVisibility(View.GONE);
            // Disabled NFC shows only the layout holding the enable button.
            nfcDisabledLayout.setVisibility(View.VISIBLE);
            helpTextView.setVisibility(View.GONE);
        }

        @Override
        protected void onNfcEnabled() {
            // Enabled NFC shows the ready layout together with the help link.
            nfcGoodLayout.setVisibility(View.VISIBLE);
            nfcDisabledLayout.setVisibility(View.GONE);
            helpTextView.setVisibility(View.VISIBLE);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_pairing_screen, container, false);

            // The three NFC-state hooks dereference the layout fields found below, so they depend
            // on this view having been created.
            setHelpImages((ImageView) rootView.findViewById(R.id.pairing_help1),
                            (ImageView) rootView.findViewById(R.id.pairing_help2));

            helpTextView = (TextView) rootView.findViewById(R.id.textView_help);
            makeUnderlinedLink(helpTextView);

            nfcGoodLayout = rootView.findViewById(R.id.nfcGoodLayout);
            nfcDisabledLayout = rootView.findViewById(R.id.nfcDisabledLayout);
            rootView.findViewById(R.id.button_enableNfc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_NFC_SETTINGS exists from API 16; older versions open the general
                    // wireless settings instead.
                    if (Build.VERSION.SDK_INT >= 16) {
                        startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
                    } else {
                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    }
                }
            });

            return rootView;
        }

    }

    public static class PairingHelpFragment extends BaseFragment {
        private WrappingViewPager pager;
        private View leftArrow;
        private View rightArrow;


        public PairingHelpFragment() {
            super();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_tap_help_screen, container, false);
            pager = (WrappingViewPager) rootView.findViewById(R.id.layout_rfid);
            // The pages are fragments nested inside this one, so the adapter uses the child
            // fragment manager.
            pager.setAdapter(new HelpPagerAdapter(getChildFragmentManager()));

            leftArrow = rootView.findViewById(R.id.btn_leftArrow);
            leftArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToPreviousPage();
                }
            });
            rightArrow = rootView.findViewById(R.id.btn_rightArrow);
            rightArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToNextPage();
                }
            });

            CirclePageIndicator indicator = (CirclePageIndicator) rootView.findViewById(R.id.pageIndicator);
            // Only onPageSelected, which receives the new page position, changes arrow visibility. onPageScrolled and
            // onPageScrollStateChanged are left empty.
            indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Position 3 is the last index of the four pages in HelpPagerAdapter, so
                    // adding or removing a page means changing it. Page 0 hides the left arrow and
                    // shows the right; page 3 shows the left, hides the right and returns early so
                    // the shared line below cannot show it again; pages 1 and 2 show both.
                    if (position == 0) {
                        leftArrow.setVisibility(View.INVISIBLE);
                    } else if (position == 3) {
                        leftArrow.setVisibility(View.VISIBLE);
                        rightArrow.setVisibility(View.INVISIBLE);
                        return;
                    } else {
                        leftArrow.setVisibility(View.VISIBLE);
                    }
                    rightArrow.setVisibility(View.VISIBLE);
                }
            });
            //initially hide left arrow
            leftArrow.setVisibility(View.INVISIBLE);
            // These match page 0, where the pager starts.
            rightArrow.setVisibility(View.VISIBLE);
            indicator.setViewPager(pager);

            rootView.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back button defers to the activity's own back handling.
                    getActivity().onBackPressed();
                }
            });

            return rootView;
        }

        private void goToNextPage() {
            // The arrows are hidden at either end, and ViewPager keeps setCurrentItem within the
            // adapter's range.
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        }

        private void goToPreviousPage() {
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        }

        private class HelpPagerAdapter extends FragmentStatePagerAdapter {

            /**
             * Each row holds the drawables for one page; row 2 carries two while the others carry
             * one. The row count sets getCount.
             */
            private int[][] imageResIds = {
                    {R.drawable.pairing_help_1}, {R.drawable.pairing_help_2},
                    {R.drawable.pairing_help_3_4x, R.drawable.pairing_help_3_5x}, {R.drawable.pairing_help_4},
            };
            /**
             * Each row is the sequence of text runs for one page, each string paired with a
             * boolean flag; rows must match imageResIds in count and order, since getItem indexes
             * both with one position.
             */
            private TextRun[][] stepText = {
                    {new TextRun(R.string.pairing_step1_part1, false),
                            new TextRun(R.string.pairing_step1_part2, true),
                            new TextRun(R.string.pairing_step1_part3, false)},
                    {new TextRun(R.string.pairing_step2_part1, true),
                            new TextRun(R.string.pairing_step2_part2, false)},
                    {new TextRun(R.string.pairing_step3_part1, true),
                            new TextRun(R.string.pairing_step3_part2, false),
                            new TextRun(R.string.pairing_step3_part3, true)},
                    {new TextRun(R.string.pairing_step4_part1, true),
                            new TextRun(R.string.pairing_step4_part2, false),
                            new TextRun(R.string.pairing_step4_part3, true),
                            new TextRun(R.string.pairing_step4_part4, false)},
            };

            public HelpPagerAdapter(FragmentManager fm) {
                super(fm);
            }

            @Override
            public Fragment getItem(int position) {
                // Positions past the table give null; getCount keeps the pager from asking for
                // them.
                if (position >= imageResIds.length) {
                    return null;
                }
                // The step number is one-based, so position 0 builds step 1 from pairing_help_1
                // and its three text runs.
                return ImageStepFragment.newInstance(imageResIds[position], position + 1, stepText[position]);
            }

            @Override
            public int getCount() {
                return imageResIds.length;
            }
        }
    }
}
