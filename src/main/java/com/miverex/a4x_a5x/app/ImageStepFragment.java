/*
 * Shows one numbered instruction step: a description built from text runs, with bold runs
 * upper-cased and styled bold, plus one or more images. With two or more images it cross-fades
 * between two stacked ImageViews, starting 2 s after resume and advancing every 2.5 s. newInstance
 * packs the arguments, and onCreate reads them back and makes the Handler the cycle runs on.
 * onPause removes pending callbacks, so no cycle continues while paused.
 */
package com.miverex.a4x_a5x.app;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Locale;

public class ImageStepFragment extends BaseFragment {

    private int[] imageIds;
    private int currentIndex;
    private TextRun[] textRuns;
    private ImageView imageView, nextImageView;
    private Handler handler;
    /**
     * Guards the cycle: onResume sets it when it schedules the first step, onPause clears it, and
     * cycleImage stops rescheduling while it is false.
     */
    private boolean isCycling = false;
    private int stepNumber;

    private final Runnable cycleRunnable = new Runnable() {
        @Override
        public void run() {
            cycleImage();
        }
    };

    private void cycleImage() {
        if (imageIds.length < 2) return;
        if (!isCycling) return;

        ImageView current = imageView;
        ImageView next = nextImageView;

        // The view whose alpha is 0 becomes the incoming one, so the two views swap roles on every
        // step. Both alphas are set to their end values before fading, so each fade starts from a
        // known state.
        if (imageView.getAlpha() == 0f) {
            current = nextImageView;
            next = imageView;
        }

        next.setAlpha(0f);
        current.setAlpha(1f);

        currentIndex++;

        // Wraps to the first image, so with three images the index runs 1, 2, 0, 1 and so on.
        if (currentIndex >= imageIds.length) {
            currentIndex = 0;
        }

        final int currentIndexFinal = currentIndex;
        next.setImageResource(imageIds[currentIndexFinal]);

        next.animate()
                .alpha(1f)
                .setDuration(500)
                .setListener(null);

        current.animate()
                .alpha(0f)
                .setDuration(500)
                .setListener(null);

        // Reschedules itself. The 2500 ms delay includes the 500 ms fade, so each image stays
        // fully shown for about 2 s.
        handler.postDelayed(cycleRunnable, 2500);
    }

    public static ImageStepFragment newInstance(int[] resIds, int stepNumber, TextRun... textRuns) {
        ImageStepFragment fragment = new ImageStepFragment();

        Bundle args = new Bundle();
        args.putIntArray("imageId", resIds);
        args.putParcelableArray("textRuns", textRuns);
        args.putInt("stepNumber", stepNumber);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            imageIds = getArguments().getIntArray("imageId");
            Parcelable[] restored = getArguments().getParcelableArray("textRuns");
            // The array comes back typed as Parcelable[], so it is copied into a TextRun[] for the
            // loops in onCreateView.
            textRuns = Arrays.copyOf(restored, restored.length, TextRun[].class);
            stepNumber = getArguments().getInt("stepNumber");
        }

        handler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_image, container, false);
        this.imageView = (ImageView) view.findViewById(R.id.image_view);
        this.nextImageView = (ImageView) view.findViewById(R.id.image_view_2);
        currentIndex = 0;
        // imageIds must hold at least one id. The first image is shown, and the second view starts
        // fully transparent.
        this.imageView.setImageResource(this.imageIds[currentIndex]);
        this.nextImageView.setAlpha(0f);
        TextView stepNumberView = (TextView) view.findViewById(R.id.textView_stepNumber);
        stepNumberView.setText("" + stepNumber);

        TextView textView = (TextView) view.findViewById(R.id.textView_descriptionText);
        // Each run is followed by a space, including the last. For example, runs "Press" and bold
        // "ok" give "Press OK ".
        StringBuilder respText = new StringBuilder();
        for(TextRun run : textRuns){
            if(run.bold) {
                respText.append(getText(run.resourceId).toString().toUpperCase(Locale.getDefault()));
            } else {
                respText.append(getText(run.resourceId));
            }
            respText.append(" ");
        }

        textView.setText(respText.toString(), TextView.BufferType.SPANNABLE);

        Spannable spannable = (Spannable) textView.getText();

        // Offsets come from each run's text length plus one for the space; in the example the bold
        // span covers 6 to 8. They line up only while upper-casing leaves each run's length
        // unchanged.
        int lastIndex = 0;
        for (TextRun run : textRuns) {
            int endIndex = lastIndex + getText(run.resourceId).toString().length();
            if(run.bold) {
                spannable.setSpan(new StyleSpan(Typeface.BOLD), lastIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            lastIndex = endIndex + 1;
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(cycleRunnable);
        isCycling = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A step with one image never starts the cycle. The isCycling check keeps a repeated
        // resume from posting a second callback.
        if(imageIds.length > 1 && !isCycling) {
            isCycling = true;
            handler.postDelayed(cycleRunnable, 2000);
        }
    }
}
