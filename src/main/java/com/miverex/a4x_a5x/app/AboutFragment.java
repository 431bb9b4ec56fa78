/*
 * Shows the installed app's versionName in text_version through the about_version string format.
 */
package com.miverex.a4x_a5x.app;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The app's name and version.
 */
public class AboutFragment extends AnimatedView {

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        String version;
        try {
            // Looks up this app's own package; on NameNotFoundException the version text falls
            // back to an empty string.
            version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        ((TextView) view.findViewById(R.id.text_version)).setText(getString(R.string.about_version, version));
        return view;
    }
}
