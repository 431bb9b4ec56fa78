/*
 * Inflates the pairing screen used without NFC, stores the root and the get-started button in
 * fields inherited from LocationPairingFragment, and leaves click handling to
 * updateSearchClickListener.
 */
package com.miverex.a4x_a5x.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * A simple {@link Fragment} subclass.
 */
public class PairingNoNfcFragment extends LocationPairingFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_pairing_no_nfc, container, false);
        searchView = rootView.findViewById(R.id.button_getStarted);

        // The slide-in animation plays only on first creation, not when the view is rebuilt from
        // saved state.
        if (savedInstanceState == null) {
            Animation slideToTop = AnimationUtils.loadAnimation(getHostActivity(),
                    R.anim.slide_to_top);
            searchView.startAnimation(slideToTop);
        }
        updateSearchClickListener();
        return rootView;
    }


}
