/*
 * Vertical layout that stacks one input text view above a single message text view used for
 * errors, prompts and warnings. addView picks the input from the first TextView child, or from
 * inside the first ViewGroup child, and moves it to index 0. Other children, including the message
 * view tagged true, pass through unchanged. setErrorEnabled creates or removes the message view,
 * and setError, setPrompt and setWarning all share it, swapping text, text appearance and the
 * ValidatedTextView flags so that only one kind is set. The hidden message is INVISIBLE when the
 * HasErrorText attribute is set and GONE otherwise.
 */
package com.miverex.a4x_a5x.app.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miverex.a4x_a5x.app.R;
import com.miverex.a4x_a5x.app.AttrRegistry;

/**
 * Layout that wraps a text view and shows an error, prompt or warning message below it.
 */
@SuppressLint("WrongConstant")
public class TextInputLayout extends LinearLayout {
    /**
     * INVISIBLE keeps the message row's height so the layout does not shift when a message
     * appears, while GONE collapses it; the choice is made once in the constructor.
     */
    private final int hiddenMessageVisibility;
    /**
     * Set once by setTextView; a second assignment throws.
     */
    private TextView inputView;  // inner text view
    private boolean errorEnabled;
    /**
     * Non-null only while errorEnabled is true; setErrorEnabled creates and removes it.
     */
    private TextView messageView; // error-container
    private int errorTextAppearance;
    private int promptTextAppearance;
    private int warningTextAppearance;
    /**
     * Only a positive value centers the message; NO_GRAVITY, which is 0, leaves the default.
     */
    private int hintGravity;

    public TextInputLayout(Context context) {
        this(context, null);
    }

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs,
                AttrRegistry.AppStyleables.TextInputLayout, 0,
                R.style.TextInputLayout);
        // Values are read by position in the styleable array, falling back to the library styles
        // when absent.
        errorTextAppearance = a.getResourceId(8,
                R.style.TextInputLayout_Error);
        promptTextAppearance = a.getResourceId(17,
                R.style.TextInputLayout_Prompt);
        warningTextAppearance = a.getResourceId(18,
                R.style.TextInputLayout_Warning);
        hintGravity = a.getInt(2, Gravity.NO_GRAVITY);
        boolean errorEnabled = a.getBoolean(7, false);
        a.recycle();
        // We might not be directly wrapping an EditText, so check whether
        // the edit text is created with an error.
        a = context.obtainStyledAttributes(attrs, AttrRegistry.AppStyleables.HasErrorText,
                0, 0);
        // Index refers to AttrRegistry.AppStyleables.HasErrorText (hasError, hasWarning, hasPrompt),
        // a different array from the one above.
        boolean editTextHasError = a.getBoolean(0, false);
        if (editTextHasError) {
            hiddenMessageVisibility = View.INVISIBLE;
        } else {
            hiddenMessageVisibility = View.GONE;
        }
        a.recycle();
        // During inflation the children are added after the constructor, so the message view is
        // created here without alignment and setTextView aligns it later.
        if (errorEnabled || editTextHasError) {
            setErrorEnabled(true);
        }
    }

    private void setTextView(TextView textView) {
        if (this.inputView != null) {
            // Only one input is allowed; addView avoids reaching this by checking inputView ==
            // null first.
            throw new IllegalArgumentException("Second text view");
        }
        this.inputView = textView;
        if (messageView != null) {
            // The message text lines up with the input's start and end padding and takes the
            // input's bottom padding as its own.
            ViewCompat.setPaddingRelative(
                    messageView,
                    ViewCompat.getPaddingStart(inputView), 0, ViewCompat.getPaddingEnd(inputView),
                    inputView.getPaddingBottom()
            );
            messageView.setGravity(inputView.getGravity());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (hintGravity > 0) {
                lp.gravity = Gravity.CENTER;
            }
            messageView.setLayoutParams(lp);
        }
        // Tell our Input view that it has an error.
        if (inputView instanceof ValidatedTextView)
            ((ValidatedTextView) inputView).setHasError(messageView != null && messageView.getVisibility() == View.VISIBLE);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // A Boolean true tag marks the message view from setErrorEnabled, so it is never taken as
        // the input.
        boolean tagHasError = child.getTag() != null && child.getTag() instanceof Boolean && (boolean) child.getTag();
        // Candidates are considered only until an input is found; after that, every child falls
        // through to the plain super.addView branch.
        if (child instanceof TextView && inputView == null && !tagHasError) {
            setTextView((TextView) child);
        } else if (child instanceof ViewGroup && inputView == null && !tagHasError) {
            ViewGroup container = (ViewGroup) child;
            TextView textView = null, hintView = null, editText = null;
            for (int i = 0; i < container.getChildCount(); i++) {
                View view = container.getChildAt(i);
                // A ValidatedTextView wins at once; otherwise the first EditText is preferred over
                // the first other TextView, since EditText is tested before its superclass
                // TextView.
                if (view instanceof ValidatedTextView && view instanceof TextView) {
                    textView = (TextView) view;
                    break;
                } else if (view instanceof EditText && editText == null) {
                    editText = (EditText) view;
                } else if (view instanceof TextView && hintView == null) {
                    hintView = (TextView) view;
                }
            }
            // A container without any TextView still goes to index 0 but leaves inputView null, so
            // a later child can still become the input.
            if (textView != null)
                setTextView(textView);
            else if (editText != null)
                setTextView(editText);
            else if (hintView != null)
                setTextView(hintView);
        } else {
            super.addView(child, index, params);
            return;
        }
        // Index 0 keeps the input above the message view even when the message view was added
        // first.
        super.addView(child, 0, params);
    }

    /**
     * Sets or updates the currently displayed error message view.
     * If the {@code error} is empty then the error message view is hidden,
     * otherwise an error message view is added/updated with the given text.
     */
    public void setError(CharSequence error) {
        // Empty text with no message view only clears the flags and creates nothing; any non-empty
        // text first creates the view.
        if (!errorEnabled) {
            if (TextUtils.isEmpty(error)) {
                if (inputView instanceof ValidatedTextView) {
                    ((ValidatedTextView) inputView).setHasError(false);
                    ((ValidatedTextView) inputView).setHasPrompt(false);
                    ((ValidatedTextView) inputView).setHasWarning(false);
                }
                return;
            }

            setErrorEnabled(true);
        }
        if (!TextUtils.isEmpty(error)) {
            // Prompts and warnings use the same view, so this replaces whichever message was
            // shown.
            messageView.setText(error);
            messageView.setTextAppearance(getContext(), errorTextAppearance);
            messageView.setVisibility(View.VISIBLE);
            if (inputView instanceof ValidatedTextView) {
                ((ValidatedTextView) inputView).setHasError(true);
                ((ValidatedTextView) inputView).setHasPrompt(false);
                ((ValidatedTextView) inputView).setHasWarning(false);
            }
        } else if (messageView.getVisibility() == View.VISIBLE) {
            if (inputView instanceof ValidatedTextView) {
                ((ValidatedTextView) inputView).setHasError(false);
                ((ValidatedTextView) inputView).setHasPrompt(false);
                ((ValidatedTextView) inputView).setHasWarning(false);
            }
            // Empty text hides the message only if it was visible; an already hidden view keeps
            // its state, and the flags are left as they were.
            messageView.setVisibility(hiddenMessageVisibility);
        }
    }

    public void setErrorEnabled(boolean enabled) {
        if (errorEnabled != enabled) {
            if (enabled) {
                messageView = new TextView(getContext());
                messageView.setTextAppearance(getContext(), errorTextAppearance);
                messageView.setVisibility(hiddenMessageVisibility);
                messageView.setTag(true);
                // Added with a true tag, so addView appends it at the end rather than taking it as
                // the input.
                addView(messageView);
                // If no input exists yet, setTextView applies this alignment when one arrives.
                if (inputView != null) {
                    ViewCompat.setPaddingRelative(
                            messageView,
                            ViewCompat.getPaddingStart(inputView), 0, ViewCompat.getPaddingEnd(inputView),
                            inputView.getPaddingBottom()
                    );
                    messageView.setGravity(inputView.getGravity());
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (hintGravity > 0) {
                        lp.gravity = Gravity.CENTER;
                    }
                    messageView.setLayoutParams(lp);
                }
            } else {
                // Flags are cleared before the view is dropped; a later setError, setPrompt or
                // setWarning with text recreates it.
                if (inputView instanceof ValidatedTextView) {
                    ((ValidatedTextView) inputView).setHasError(false);
                    ((ValidatedTextView) inputView).setHasPrompt(false);
                    ((ValidatedTextView) inputView).setHasWarning(false);
                }
                removeView(messageView);
                messageView = null;
            }
            errorEnabled = enabled;
        }
    }

    /**
     * Sets or updates the currently displayed prompt message view.
     * If the {@code prompt} is empty then the prompt message view is hidden,
     * otherwise a message view is added/updated with the given text.
     */
    public void setPrompt(CharSequence prompt) {
        // Same flow as setError, but with promptTextAppearance and only hasPrompt set; e.g. after
        // setError("x"), setPrompt("") hides that error because both share messageView.
        if (!errorEnabled) {
            if (TextUtils.isEmpty(prompt)) {
                if (inputView instanceof ValidatedTextView) {
                    ((ValidatedTextView) inputView).setHasError(false);
                    ((ValidatedTextView) inputView).setHasPrompt(false);
                    ((ValidatedTextView) inputView).setHasWarning(false);
                }
                return;
            }

            setErrorEnabled(true);
        }
        if (!TextUtils.isEmpty(prompt)) {
            messageView.setText(prompt);
            messageView.setTextAppearance(getContext(), promptTextAppearance);
            messageView.setVisibility(View.VISIBLE);
            if (inputView instanceof ValidatedTextView) {
                ((ValidatedTextView) inputView).setHasPrompt(true);
                ((ValidatedTextView) inputView).setHasError(false);
                ((ValidatedTextView) inputView).setHasWarning(false);
            }
        } else if (messageView.getVisibility() == View.VISIBLE) {
            if (inputView instanceof ValidatedTextView) {
                ((ValidatedTextView) inputView).setHasPrompt(false);
                ((ValidatedTextView) inputView).setHasError(false);
                ((ValidatedTextView) inputView).setHasWarning(false);
            }
            messageView.setVisibility(hiddenMessageVisibility);
        }
    }

    /**
     * Sets or updates the currently displayed warning message view.
     * If the {@code warning} is empty then the warning message view is hidden,
     * otherwise a message view is added/updated with the given text.
     */
    public void setWarning(CharSequence warning) {
        // Mirrors setPrompt with warningTextAppearance; an empty warning while the message view
        // exists but is hidden changes neither the flags nor the visibility.
        if (!errorEnabled) {
            if (TextUtils.isEmpty(warning)) {
                if (inputView instanceof ValidatedTextView) {
                    ((ValidatedTextView) inputView).setHasError(false);
                    ((ValidatedTextView) inputView).setHasPrompt(false);
                    ((ValidatedTextView) inputView).setHasWarning(false);
                }
                return;
            }

            setErrorEnabled(true);
        }
        if (!TextUtils.isEmpty(warning)) {
            messageView.setText(warning);
            messageView.setTextAppearance(getContext(), warningTextAppearance);
            messageView.setVisibility(View.VISIBLE);
            if (inputView instanceof ValidatedTextView) {
                ((ValidatedTextView) inputView).setHasWarning(true);
                ((ValidatedTextView) inputView).setHasPrompt(false);
                ((ValidatedTextView) inputView).setHasError(false);
            }
        } else if (messageView.getVisibility() == View.VISIBLE) {
            if (inputView instanceof ValidatedTextView) {
                ((ValidatedTextView) inputView).setHasPrompt(false);
                ((ValidatedTextView) inputView).setHasError(false);
                ((ValidatedTextView) inputView).setHasWarning(false);
            }
            messageView.setVisibility(hiddenMessageVisibility);
        }
    }
}
