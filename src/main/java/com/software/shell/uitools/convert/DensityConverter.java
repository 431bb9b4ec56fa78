package com.software.shell.uitools.convert;

import android.content.Context;

/**
 * Different specialized dimension utils class
 */
public final class DensityConverter {
    /**
     * Used for logging
     */
    private final static String LOG_TAG = String.format("[UI Tools][%s]", DensityConverter.class.getSimpleName());

    /**
     * Because this is a util class, we want to prevent the constructor from implicitly
     * being defined.
     */
    private DensityConverter() {}

    /**
     * Converts a density-independent value to a pixel value
     * @param context The context which thefe pixel value references the density ratio
     * @param pixels The pixel value to convert
     * @return The density-independent value converted to pixels
     */
    public static float dpToPx(final Context context, final float pixels) {
        // Scales the value passed as pixels by the display density, e.g. 16 at density 2.0 gives
        // 32.0. The result is not rounded.
        float dp = getDensity(context) * pixels;
        String.format("Density-independent value [%s] converted to real pixel value [%s]", pixels, dp);
        return dp;
    }

    /**
     * Gets the density scale factor associated with the given context
     * @param context The context to get the device density factor from
     * @return The density factor of the device as specified in the resources
     */
    private static float getDensity(final Context context) {
        // density is 1.0 on a 160 dpi screen and grows in proportion to the dpi.
        final float density = context.getResources().getDisplayMetrics().density;
        new StringBuilder("Density scale factor is: ").append(density);
        // The density is not cached. Each call reads it from the given context's resources, so
        // contexts with different display metrics give their own factor.
        return density;
    }
}
