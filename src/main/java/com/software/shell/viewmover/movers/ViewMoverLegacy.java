package com.software.shell.viewmover.movers;

import android.view.View;

/**
 * ViewMoverFactory picks this mover on devices below API 16.
 */
class ViewMoverLegacy extends ViewMover {
    /**
     * Used for logging
     */
    private static final String LOG_TAG = String.format("[view-mover][%s]", ViewMoverLegacy.class.getSimpleName());

    /**
     * Constructs a new legacy view mover instance for the given view
     * @param view The view to move around.
     */
    ViewMoverLegacy(View view) {
        super(view);
    }
}
