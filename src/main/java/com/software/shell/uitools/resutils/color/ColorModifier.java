package com.software.shell.uitools.resutils.color;

import android.graphics.Color;

/**
 * Static color helpers. The private constructor keeps the class from being instantiated.
 */
public class ColorModifier {
    /**
     * Used for logging
     */
    private final static String LOG_TAG = String.format("[UI Tools][%s]", ColorModifier.class.getSimpleName());

    /**
     * Because this class contains only static methods, we need to define an empty constructor
     * which is not available to outside classes.
     */
    private ColorModifier() { }

    /**
     * Adjusts the exposure of a given color.
     * @param color The color to adjust
     * @param factor The factor to multiply the brightness by; 1 is used if it is negative
     * @return The adjusted color
     */
    public static int modifyExposure(final int color, final float factor) {
        // A negative factor becomes 1, leaving brightness unchanged. A factor of 0 gives black.
        final float newFactor = factor >= 0.f ? factor : 1.0f;
        new StringBuilder("Changing color exposure with factor: ").append(newFactor);

        // Start observing the hsv value and adjust the exposure by the given factor
        final float[] hsv = new float[3];
        // colorToHSV reads only red, green and blue. The input's alpha plays no part in the
        // result.
        Color.colorToHSV(color, hsv);
        // Only the value component is scaled, so 0.5 halves brightness and hue and saturation
        // stay. HSVToColor returns a fully opaque color.
        hsv[2] *= newFactor;
        return Color.HSVToColor(hsv);
    }

}
