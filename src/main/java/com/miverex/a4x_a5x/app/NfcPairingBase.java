/*
 * Base for NFC pairing screens. Each resume checks the device's NFC adapter and calls exactly one
 * of three hooks, for missing, disabled or enabled NFC, then starts a help slideshow that pausing
 * stops. The slideshow cross-fades two stacked image views through three drawables, swapping which
 * view is visible on each tick, and setHelpImages must be called before the first tick.
 * makeUnderlinedLink turns a text view into a link that stops the slideshow and replaces the
 * parent fragment's container with the pairing help screen.
 */
package com.miverex.a4x_a5x.app;

import android.annotation.TargetApi;
import android.content.Context;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class NfcPairingBase
        extends BaseFragment {

    /**
     * Prevents scheduling the cycle twice, and makes a tick that fires after stopHelpCycle return
     * without rescheduling.
     */
    private boolean cycling = false;
    private final int[] helpImages = new int[]
            {
                    R.drawable.pairing_help_2,
                    R.drawable.pairing_help_3_4x,
                    R.drawable.pairing_help_3_5x
            };
    private int helpImageIndex = 0;
    private ImageView helpImageA;
    private ImageView helpImageB;
    private Handler cycleHandler = new Handler();
    private Handler handler = new Handler();

    /**
     * Whichever view is fully transparent fades in with the next drawable while the other fades
     * out, each over 500 ms. Example: after setHelpImages, B is transparent, so the first tick
     * fades in B showing index 1 and fades out A. The next tick finds A transparent and shows
     * index 2, and the third wraps back to index 0.
     */
    private void cycleHelpImage() {
        if (!cycling) {
            return;
        }
        ImageView fadeOutImage = helpImageA;
        ImageView fadeInImage = helpImageB;
        if (helpImageA.getAlpha() == 0) {
            fadeOutImage = helpImageB;
            fadeInImage = helpImageA;
        }
        // Alphas are snapped to their start values so each fade begins from fully hidden or fully
        // shown.
        fadeInImage.setAlpha(0f);
        fadeOutImage.setAlpha(1f);
        helpImageIndex += 1;
        if (helpImageIndex >= helpImages.length) {
            helpImageIndex = 0;
        }
        fadeInImage.setImageResource(helpImages[helpImageIndex]);
        fadeInImage.animate()
                .alpha(1f)
                .setDuration(500)
                .setListener(null);
        fadeOutImage.animate()
                .alpha(0f)
                .setDuration(500)
                .setListener(null);
        // The next tick comes 2.5 s later. The 500 ms fades have finished by then, so the alpha
        // test above sees settled values.
        cycleHandler.postDelayed(cycleRunnable, 2500);
    }

    private final Runnable cycleRunnable = new Runnable() {
        @Override
        public void run() {
            cycleHelpImage();
        }
    };

    protected abstract void onNoNfcHardware();

    protected abstract void onNfcDisabled();

    protected abstract void onNfcEnabled();

    protected void stopHelpCycle() {
        cycling = false;
        cycleHandler.removeCallbacks(cycleRunnable);
    }

    /**
     * The first tick comes after 2 s, and later ticks every 2.5 s.
     */
    protected void startHelpCycle() {
        if (!cycling) {
            cycling = true;
            cycleHandler.postDelayed(cycleRunnable, 2000);
        }
    }

    /**
     * Must run before the first tick, which dereferences both views. A shows the first drawable
     * and B starts transparent.
     */
    protected void setHelpImages(ImageView img1, ImageView img2) {
        helpImageA = img1;
        helpImageB = img2;
        helpImageIndex = 0;
        helpImageA.setImageResource(helpImages[helpImageIndex]);
        helpImageB.setAlpha(0);
    }

    /**
     * Requires a parent fragment whose child fragment manager hosts R.id.container. The help
     * screen goes on the back stack, so pressing back returns here.
     */
    protected void makeUnderlinedLink(TextView textView) {
        SpannableString str = new SpannableString(textView.getText());
        str.setSpan(new UnderlineSpan(), 0, str.length(), 0);
        textView.setText(str);
        textView.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {
                stopHelpCycle();
                FragmentTransaction tr;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Transition exitTransition = TransitionInflater.from(getActivity())
                            .inflateTransition(android.R.transition.explode);
                    setExitTransition(exitTransition);
                    Fragment fragment = new PairingContainerFragment.PairingHelpFragment();
                    Transition enterTransition = TransitionInflater.from(getActivity())
                            .inflateTransition(android.R.transition.explode);
                    fragment.setEnterTransition(enterTransition);
                    tr = getParentFragment().getChildFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(null);

                } else {
                    tr = getParentFragment().getChildFragmentManager().beginTransaction()
                            .setCustomAnimations(
                                    R.anim.enter_from_right,
                                    R.anim.exit_to_left,
                                    R.anim.enter_from_left,
                                    R.anim.exit_to_right)
                            .addToBackStack(null)
                            .replace(R.id.container, new PairingContainerFragment.PairingHelpFragment());
                }
                tr.commit();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        stopHelpCycle();
        // Clears every pending callback and message on the second handler.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        NfcManager nfcManager = (NfcManager) getActivity().getSystemService(Context.NFC_SERVICE);
        NfcAdapter nfcAdapter = nfcManager.getDefaultAdapter();
        if (nfcAdapter == null) {
            // NFC is not available on this device
            onNoNfcHardware();
        } else if (!nfcAdapter.isEnabled()) {
            // NFC is available on device but not enabled
            onNfcDisabled();
        } else {
            // NFC enabled
            onNfcEnabled();
        }
        // Runs after whichever NFC hook was chosen, so the slideshow restarts on every resume.
        startHelpCycle();
    }
}
