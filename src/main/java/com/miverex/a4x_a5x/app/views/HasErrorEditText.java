/*
 * Text field that exposes error, warning and prompt flags as custom drawable states so selector
 * drawables and colors can restyle it. Each setter stores its flag and calls refreshDrawableState,
 * which makes the framework call onCreateDrawableState again and merge the matching attributes.
 * Only hasError can be set from XML; warning and prompt start false and change only through their
 * setters. Focus is cleared when the keyboard's Done action is taken or Back is released before
 * the IME handles it.
 */
package com.miverex.a4x_a5x.app.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.miverex.a4x_a5x.app.AttrRegistry;
import com.miverex.a4x_a5x.app.R;

public class HasErrorEditText extends EditText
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

    public HasErrorEditText(Context context) {
        this(context, null);
    }

    public HasErrorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadStyledAttributes(context, attrs);
    }

    public HasErrorEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadStyledAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HasErrorEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadStyledAttributes(context, attrs);
    }

    private void loadStyledAttributes(Context context, AttributeSet attrs) {
        // Reads index 0 of the styleable as hasError with default false; recycle returns the
        // TypedArray to the framework pool, so it must not be used afterwards.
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
                // Three extra slots are reserved, one for each custom state that may be merged
                // below, so the array has room even when all flags are set.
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
    public void onEditorAction(int actionCode) {
        super.onEditorAction(actionCode);
        if (actionCode == EditorInfo.IME_ACTION_DONE) {
            // The Handler is tied to the calling thread's looper; focus is cleared 500 ms after
            // Done rather than at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    HasErrorEditText.this.clearFocus();
                }
            }, 500);
        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Back is acted on at key up only, once per press; returning false lets the IME still
        // handle the key, such as hiding the keyboard.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK && event.getAction() ==
                KeyEvent.ACTION_UP) {
            this.clearFocus();
        }
        return false;
    }

    @Override
    public void setHasError(boolean hasError) {
        this.hasError = hasError;
        // Rebuilds the drawable state so backgrounds and text colors keyed on the hasError
        // attribute update right away.
        refreshDrawableState();
    }

    @Override
    public void setHasPrompt(boolean hasPrompt) {
        this.hasPrompt = hasPrompt;
        refreshDrawableState();
    }

    @Override
    public void setHasWarning(boolean hasWarning) {
        this.hasWarning = hasWarning;
        refreshDrawableState();
    }
}
