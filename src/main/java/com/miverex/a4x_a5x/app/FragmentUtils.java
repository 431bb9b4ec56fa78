/*
 * Hides the soft keyboard from the focused view's window. With no focused view nothing happens,
 * and the focus itself is left as it is.
 */
package com.miverex.a4x_a5x.app;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Helpers for screens that change under an open soft keyboard.
 */
public class FragmentUtils {
    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
