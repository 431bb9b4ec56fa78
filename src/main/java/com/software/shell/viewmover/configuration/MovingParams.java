package com.software.shell.viewmover.configuration;

import android.content.Context;

import com.software.shell.uitools.convert.DensityConverter;

/**
 * How far a view moves along each axis; the distances are given in density-independent pixels and
 * kept in pixels.
 */
public class MovingParams {
    /**
     * Both deltas are held in pixels, already scaled by the density of the context given to the
     * constructor.
     */
    private final float xAxisDelta;
    private final float yAxisDelta;

    public MovingParams(final Context context, final float xAxisDelta, final float yAxisDelta) {
        // The conversion happens once, at construction. For example, 10 dp at density 1.5 is
        // stored as 15.0 px, and the getters return that figure.
        this.xAxisDelta = DensityConverter.dpToPx(context, xAxisDelta);
        this.yAxisDelta = DensityConverter.dpToPx(context, yAxisDelta);
    }

    public float getXAxisDelta() {
        return xAxisDelta;
    }

    public float getYAxisDelta() {
        return yAxisDelta;
    }
}
