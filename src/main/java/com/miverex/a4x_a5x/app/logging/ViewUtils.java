package com.miverex.a4x_a5x.app.logging;

import android.view.View;

public class ViewUtils {
    /** Shows the view, or removes it from the layout. */
    public static void setVisible(View view, boolean visible) {
        // GONE frees the view's space in the layout, unlike INVISIBLE.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
