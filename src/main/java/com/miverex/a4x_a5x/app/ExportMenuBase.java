/*
 * Base for screens that offer export. When the screen's animation starts, it finds or adds the
 * shared ExportFragment under the tag EXPORT_FRAGMENT in container_2 and makes itself that
 * fragment's ExportActions target. When the animation ends, it reveals the bulk save and send
 * items if showMenuWhenReady is set. Back navigation tears the menu down: a back press first
 * closes an open menu, and the next one hides the fragment and clears its target.
 */
package com.miverex.a4x_a5x.app;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

public abstract class ExportMenuBase extends AnimatedView implements MainActivity.BackPressListener, ExportFragment.ExportActions, ActivityHost{

    private ExportFragment exportFragment;

    /**
     * Read only when the animation ends; when it is true, the save-all and send-all items are
     * added to the menu at that point.
     */
    protected boolean showMenuWhenReady = false;

    @Override
    public int getMenuId() {
        return 0;
    }

    protected View getMenuView(){
        if(exportFragment != null){
            return exportFragment.getMenuView();
        }
        return null;
    }

    @Override
    public boolean onBackRequested(ComplianceAction host, int itemId) {
        // Moving to the events or calibration certificate items leaves the export fragment in
        // place. Any other item hides it after 265 ms and clears its target. Every path returns
        // false.
        if(itemId == R.string.events_menu_title){
            return false;
        }
        if(itemId == R.string.navigation_calibration_certificate){
            return false;
        }
        final ExportFragment fragment = (ExportFragment) getActivity().getSupportFragmentManager().findFragmentByTag("EXPORT_FRAGMENT");
        if(fragment != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    fragment.hide();
                    fragment.setActions(null);
                }
            }, 265);
        }
        return false;
    }

    @Override
    public boolean handleBackPress(boolean alreadyHandled) {
        ExportFragment fragment = (ExportFragment) getActivity().getSupportFragmentManager().findFragmentByTag("EXPORT_FRAGMENT");
        if(fragment != null && fragment.isMenuOpen()) {
            fragment.closeMenu();
            return true;
        } else {
            if (fragment != null) {
                fragment.hide();
                fragment.setActions(null);
            }
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setNextAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Looking the fragment up by tag first reuses one that is still attached, instead
                // of adding a second export menu on top of it.
                exportFragment = (ExportFragment) getActivity().getSupportFragmentManager().findFragmentByTag("EXPORT_FRAGMENT");
                if(exportFragment == null) {
                    exportFragment = new ExportFragment();
                    getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container_2, exportFragment, "EXPORT_FRAGMENT").commit();
                }
                exportFragment.setActions(ExportMenuBase.this);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(exportFragment != null && showMenuWhenReady){
                    exportFragment.showMenuItems();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
