/*
 * ListView that measures every row and takes its full content height, so it can sit inside another
 * scrolling container without scrolling itself.
 */
package com.miverex.a4x_a5x.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * A ListView that measures itself to its full content height instead of scrolling
 *
 */
public class NonScrollListView extends ListView {
	public NonScrollListView(Context context) {
		super(context);
	}
    public NonScrollListView(Context context, AttributeSet attrs) {
    	super(context, attrs);
	}
	public NonScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold beside its two mode
		// bits. With AT_MOST, the list measures all rows up to that bound, and the measured height
		// is then stored in the layout params.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
		ViewGroup.LayoutParams params = getLayoutParams();
		params.height = getMeasuredHeight();
    }
}
