package com.miverex.a4x_a5x.app.report;

import org.apache.c.h.a.a_2;

/**
 * Different shades of gray used in the reports 
 */
public class Palette 
{
    /**
     * Report fill shades from lightest to darkest, given as three hex components.
     */
    public static final a_2 paleGray = new a_2(0xf2, 0xf2, 0xf2);
    public static final a_2 lightGray = new a_2(0xdd, 0xdd, 0xdd);
    public static final a_2 mediumGray = new a_2(0x95, 0x95, 0x95);
    public static final a_2 darkGray = new a_2(0x40, 0x40, 0x40);
}
