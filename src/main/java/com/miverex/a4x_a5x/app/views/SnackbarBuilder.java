/*
 * Builds a Snackbar as Snackbar.make would, then lets its message text wrap to as many as five
 * lines.
 */
package com.miverex.a4x_a5x.app.views;

import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import com.miverex.a4x_a5x.app.R;

public class SnackbarBuilder {
    public static Snackbar make(View containerView, int textId, int lengthInt) {
        Snackbar snackbar = Snackbar.make(containerView, textId, lengthInt);
        TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        tv.setMaxLines(5);
        return snackbar;
    }
}
