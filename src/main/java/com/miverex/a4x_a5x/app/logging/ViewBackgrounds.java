/*
 * Sets a view background that shows a ripple touch effect where the platform supports it and falls
 * back to the plain drawable elsewhere. One variant takes the ripple colour from the current
 * theme.
 */
package com.miverex.a4x_a5x.app.logging;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;

/**
 * Convenience class to provide simple API for View background effects.
 */
public class ViewBackgrounds {

    @TargetApi(21)
    public static void setRippleBackground( View v, int rippleColor, Drawable defaultDrawable) {
        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21 the drawable becomes the content layer of a single-colour
            // RippleDrawable, with no mask layer given.
            v.setBackground(new RippleDrawable(ColorStateList.valueOf(rippleColor), defaultDrawable, null));
        } else if (Build.VERSION.SDK_INT >= 17) {
            // API 17 to 20 get the plain drawable with no touch effect.
            v.setBackground(defaultDrawable);
        } else {
            // Below API 17 the older setBackgroundDrawable call is used.
            v.setBackgroundDrawable(defaultDrawable);
        }
    }

    @TargetApi(21)
    public static void setThemedRippleBackground( View v, Context ctx, Drawable defaultDrawable) {
        TypedValue typedValue = new TypedValue();
        // resolveRefs is true, so a colour reference resolves to its final value in
        // typedValue.data. A theme without the attribute leaves data at 0.
        ctx.getTheme().resolveAttribute(android.R.attr.colorControlHighlight, typedValue, true);
        setRippleBackground(v, typedValue.data, defaultDrawable);
    }

}
