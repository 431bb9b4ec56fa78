/*
 * Hosts one given fragment as a child inside a container layout. Back presses go to that child
 * fragment manager first and otherwise reset the activity's navigation.
 */
package com.miverex.a4x_a5x.app;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miverex.a4x_a5x.app.groupstatus.FragmentFactory;
import com.miverex.a4x_a5x.app.groupstatus.GroupStatusFragment;

public class WrapperFragment
        extends Fragment
        implements MainActivity.BackPressListener{

    /**
     * Null when created through the no-argument constructor, in which case no child is ever added.
     */
    private final Fragment wrappedFragment;

    public WrapperFragment() {
        wrappedFragment = null;
    }

    @SuppressLint("ValidFragment")
    public WrapperFragment(Fragment fragment) {
        this.wrappedFragment = fragment;
    }

    public boolean isDeviceFragment() {
        return wrappedFragment instanceof GroupStatusFragment ||
                wrappedFragment instanceof FragmentFactory;
    }

    @Override
    public boolean onBackRequested(ComplianceAction action, int uniqueId) {
        return false;
    }

    @Override
    public boolean handleBackPress(boolean can) {
        // Child fragments may consume the press first. Otherwise navigation is reset, and the
        // press is always reported as handled. The activity must implement ComplianceAction, or
        // the cast throws.
        if (MainActivity.handleBackPress(getChildFragmentManager(), false)) {
            return true;
        }
        ComplianceAction activity = (ComplianceAction)getActivity();
        activity.resetNavigation();
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_container, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Adds the child only on a fresh creation. After a restore the child fragment manager
        // already holds it, so adding it again would create a duplicate.
        if (savedInstanceState == null && wrappedFragment != null) {
            getChildFragmentManager().beginTransaction().add(R.id.container, wrappedFragment).commit();
        }
    }

    public interface ContentCallback {
        void onReturnRequested();
    }
}
