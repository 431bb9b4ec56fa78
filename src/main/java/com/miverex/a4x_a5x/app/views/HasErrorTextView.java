/*
 * Read-only counterpart of HasErrorEditText: it exposes error, warning and prompt flags as custom
 * drawable states for selector drawables and colors. Setters store a flag and call
 * refreshDrawableState so onCreateDrawableState merges the matching attribute; only hasError can
 * come from XML, while warning and prompt start false.
 */
package com.miverex.a4x_a5x.app.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.miverex.a4x_a5x.app.AttrRegistry;
import com.miverex.a4x_a5x.app.R;

public class HasErrorTextView extends TextView
        implements ValidatedTextView {
    private static final int[] hasErrorState = new int[]{
            R.attr.hasError};
    private static final int[] hasWarningState = new int[]{
            R.attr.hasWarning};
    private static final int[] hasPromptState = new int[]{
            R.attr.hasPrompt};
    private boolean hasError = false;
    private boolean hasWarning = false;
    private boolean hasPrompt = false;

    public HasErrorTextView(Context context) {
        this(context, null);
    }

    public HasErrorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadStyledAttributes(context, attrs);
    }

    public HasErrorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadStyledAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HasErrorTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadStyledAttributes(context, attrs);
    }

    private void loadStyledAttributes(Context context, AttributeSet attrs) {
        // Reads index 0 of the styleable as hasError with default false, then recycles the
        // TypedArray, so it must not be used afterwards.
        TypedArray array = context.obtainStyledAttributes(attrs, AttrRegistry.Styleable.HasErrorText, 0, 0);
        hasError = array.getBoolean(0, false);
        array.recycle();
    }

    public boolean getHasError() {
        return hasError;
    }

    public boolean getHasPrompt() {
        return hasPrompt;
    }

    public boolean getHasWarning() {
        return hasWarning;
    }

    @Override
            protected int[] onCreateDrawableState(int extraSpace) {
                // Room for three extra states is reserved so all three flags can be merged at the
                // same time.
                final int[] drawableStates = super.onCreateDrawableState(extraSpace + 3);
                if (hasError) {
                    mergeDrawableStates(drawableStates, hasErrorState);
                }
                if (hasPrompt) {
                    mergeDrawableStates(drawableStates, hasPromptState);
                }
                if (hasWarning) {
                    mergeDrawableStates(drawableStates, hasWarningState);
                }

                return drawableStates;
            }

    @Override
    public void setHasError(boolean hasError) {
        this.hasError = hasError;
        // Rebuilds the drawable state so state-based styling reflects the new error flag
        // immediately.
        refreshDrawableState();
    }

    @Override
    public void setHasPrompt(boolean hasPrompt) {
        this.hasPrompt = hasPrompt;
        // Like setHasError, this refreshes the state so resources keyed on hasPrompt update.
        refreshDrawableState();
    }

    @Override
    public void setHasWarning(boolean hasWarning) {
        this.hasWarning = hasWarning;
        refreshDrawableState();
    }
}
