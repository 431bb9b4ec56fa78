package com.software.shell.viewmover.movers;

import android.view.View;

/**
 * ViewMoverFactory picks this mover on API 16 and newer.
 */
class ViewMoverApi16 extends ViewMover {
    /**
     * Used for logging
     */
    private static final String LOG_TAG = String.format("[view-mover][%s]", ViewMoverApi16.class.getSimpleName());

    /**
     * Constructs a new API 16 view mover for the given view
     * @param view The view to use view mover with
     */
    ViewMoverApi16(View view) {
        super(view);
    }
}
