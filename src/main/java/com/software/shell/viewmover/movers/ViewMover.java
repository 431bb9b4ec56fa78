package com.software.shell.viewmover.movers;

import android.view.View;

import com.software.shell.viewmover.configuration.MovingParams;

/**
 * Base class for moving a view
 */
public abstract class ViewMover {
    /**
     * Used for logging
     */
    private static final String LOG_TAG = String.format("[view-mover][%s]", ViewMover.class.getSimpleName());

    /**
     * The view to move around
     */
    private final View view;

    /**
     * Constructs a new view mover instance with the given view
     * @param view The view to associate with this mover.
     */
    ViewMover(final View view) {
        // The package-private constructor limits subclasses to this package, which are created by
        // ViewMoverFactory.
        this.view = view;
    }

    /**
     * Moves the view by the distances in the given parameters
     * @param params How far to move the view along each axis
     */
    public void move(final MovingParams params) {
        view.setTranslationX(view.getTranslationX() + params.getXAxisDelta());
        view.setTranslationY(view.getTranslationY() + params.getYAxisDelta());
    }
}
