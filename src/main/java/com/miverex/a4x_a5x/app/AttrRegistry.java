package com.miverex.a4x_a5x.app;

/**
 * The attribute arrays that the app's widgets read by index, from res/values/attrs.xml.
 */
public class AttrRegistry {
    /**
     * Both classes point at the same R.styleable arrays, so an index taken from either one reads
     * the same attribute.
     */
    public static class Styleable {
        public static final int[] HasErrorText = R.styleable.HasErrorText;
    }

    public static class AppStyleables {
        public static final int[] ButtonSpawnActivity = R.styleable.ButtonSpawnActivity;
        public static final int[] ButtonWithSwitch = R.styleable.ButtonWithSwitch;
        public static final int[] TextInputLayout = R.styleable.TextInputLayout;
        public static final int[] HasErrorText = R.styleable.HasErrorText;
    }
}
