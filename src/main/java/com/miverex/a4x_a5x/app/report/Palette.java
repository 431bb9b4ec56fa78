package com.miverex.a4x_a5x.app.report;

import java.awt.Color;

/**
 * Different shades of gray used in the reports 
 */
public class Palette 
{
    /**
     * Report fill shades from lightest to darkest, given as three hex components.
     */
    public static final Color paleGray = new Color(0xf2, 0xf2, 0xf2);
    public static final Color lightGray = new Color(0xdd, 0xdd, 0xdd);
    public static final Color mediumGray = new Color(0x95, 0x95, 0x95);
    public static final Color darkGray = new Color(0x40, 0x40, 0x40);
}
