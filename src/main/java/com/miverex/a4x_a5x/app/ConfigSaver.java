package com.miverex.a4x_a5x.app;

import android.app.Activity;
import android.view.View;

/**
 * Commits the input in progress on a settings page: the focused field gives up its focus, so its
 * focus listener stores and formats the value, and the keyboard closes.
 */
public class ConfigSaver {
    public static void save(Activity activity) {
        // The keyboard must be hidden first: hideKeyboard does nothing once no view has focus.
        FragmentUtils.hideKeyboard(activity);
        View focus = activity.getCurrentFocus();
        if (focus != null)
            focus.clearFocus();
    }
}
