package com.miverex.a4x_a5x.app.views;

/**
 * Text view that is used to indicate to the {@link TextInputLayout} if there is an error, prompt, etc.
 */
public interface ValidatedTextView {
    /**
     * TextInputLayout sets at most one of these three flags true at a time.
     */
    void setHasError(boolean hasError);

    void setHasPrompt(boolean hasPrompt);

    void setHasWarning(boolean hasWarning);
}
