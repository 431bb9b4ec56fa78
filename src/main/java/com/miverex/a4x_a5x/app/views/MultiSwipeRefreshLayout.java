/*
 * Adds no behaviour to SwipeRefreshLayout; its two constructors let it be built in code or
 * inflated from a layout, where attributes arrive through attrs.
 */
package com.miverex.a4x_a5x.app.views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * The pull-to-refresh layout of the live screens.
 */
public class MultiSwipeRefreshLayout extends SwipeRefreshLayout {
    public MultiSwipeRefreshLayout(Context context) {
        super(context);
    }

    public MultiSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
