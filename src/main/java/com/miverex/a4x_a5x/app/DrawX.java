/*
 * Draws a filled circle with a coloured ring and an X inside, scaled to the view's current size.
 * The X is built as a plus-shaped polygon on a 24-unit grid and then turned 45 degrees about the
 * centre. The ring and fill steps match those of DrawCheckmark, with different colours.
 */
package com.miverex.a4x_a5x.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view that draws a round background w/ an X mark
 *
 */
public class DrawX extends View {
	Paint paint = new Paint() {{
		setAntiAlias(true);
		setFilterBitmap(true);
	}};
	private Path path = new Path();
	/**
	 * Four density-independent pixels, shared by the ring width and the circle inset.
	 */
	private final float strokeWidth;

	private final int background;
	private final int strokeColor;

	public DrawX(Context context) {
		super(context);

		background = context.getResources().getColor(R.color.gray2);
		strokeColor = context.getResources().getColor(R.color.red);
		strokeWidth = context.getResources().getDisplayMetrics().density * 4.0f;
	}

	public DrawX(Context context, AttributeSet attrs) {
		super(context, attrs);
		background = context.getResources().getColor(R.color.gray2);
		strokeColor = context.getResources().getColor(R.color.red);
		strokeWidth = context.getResources().getDisplayMetrics().density * 4.0f;
	}

	@Override
	public void onDraw(Canvas canvas) {
		final float left = (float) getWidth() / 24.0f * 4.0f;
		final float leftShort = (float) getWidth() / 24.0f * 10.0f;
		final float rightShort = (float) getWidth() / 24.0f * 14.0f;
		final float right = (float) getWidth() / 24.0f * 20.0f;
		final float top = (float) getHeight() / 24.0f * 4.0f;
		final float topShort = (float) getHeight() / 24.0f * 10.0f;
		final float bottomShort = (float) getHeight() / 24.0f * 14.0f;
		final float bottom = (float) getHeight() / 24.0f * 20.0f;
		final float x = (float) getWidth() / 2.0f;
		final float y = (float) getHeight() / 2.0f;

		// draw the background circle
		
		path.reset();
		// A radius of half the width less half the stroke keeps the ring inside the left and right
		// edges. Vertically, the circle fits only when the view is at least as tall as it is wide.
		path.addCircle(x, y, x - strokeWidth / 2.0f, Path.Direction.CCW);
		path.close();

		paint.setColor(background);
		paint.setStrokeWidth(0.0f);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawPath(path, paint);

		// The same path is stroked over its fill. The paint keeps strokeColor afterwards, and the
		// X is then filled with that colour.
		paint.setColor(strokeColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		canvas.drawPath(path, paint);

		// draw the X mark

		path.reset();
		// Twelve corners trace a plus sign, with arms 4 units wide (from 10 to 14) that reach from
		// 4 to 20 on each axis. Example: a 48 px view has 2 px units, so before rotation the arms
		// span 20 to 28 px and the whole plus spans 8 to 40 px.
		path.moveTo(left, topShort);
		path.lineTo(leftShort, topShort);
		path.lineTo(leftShort, top);
		path.lineTo(rightShort, top);
		path.lineTo(rightShort, topShort);
		path.lineTo(right, topShort);
		path.lineTo(right, bottomShort);
		path.lineTo(rightShort, bottomShort);
		path.lineTo(rightShort, bottom);
		path.lineTo(leftShort, bottom);
		path.lineTo(leftShort, bottomShort);
		path.lineTo(left, bottomShort);
		path.close();

		canvas.save();
		canvas.rotate(45.0f, x, y);

		paint.setStrokeWidth(0.0f);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawPath(path, paint);

		canvas.restore();

	}
}
