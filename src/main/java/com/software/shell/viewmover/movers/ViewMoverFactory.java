package com.software.shell.viewmover.movers;

import android.os.Build;
import android.view.View;

/**
 * Used for creating an appropriate view mover based on the current Android version
 */
public abstract class ViewMoverFactory {
    /**
     * Creates a new view mover for the given view
     * @param view The view to move around
     * @return The view mover with the given view.
     */
    public static ViewMover createInstance(final View view) {
        ViewMover mover;
        // The choice is made at run time from the device's SDK level. Both branches wrap the same
        // view, so the result is never null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mover = new ViewMoverApi16(view);
        } else {
            mover = new ViewMoverLegacy(view);
        }

        return mover;
    }
}
