/*
 * Draws a filled circle with a coloured ring and a checkmark inside, scaled to the view's current
 * size. Positions come from a 24-unit grid laid over the width and the height. The checkmark is
 * drawn as an upright L-shaped polygon and then turned 45 degrees about the centre.
 */
package com.miverex.a4x_a5x.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view that draws a round background w/ a checkmark
 *
 */
public class DrawCheckmark extends View {
	Paint paint = new Paint() {{
		setAntiAlias(true);
		setFilterBitmap(true);
	}};
	private Path path = new Path();
	/**
	 * Four density-independent pixels: at density 2 this is 8 px. It sets the ring width and the
	 * inset of the circle.
	 */
	private final float strokeWidth;

	private final int background;
	private final int strokeColor;

	public DrawCheckmark(Context context) {
		super(context);
		background = context.getResources().getColor(R.color.gray1);
		strokeColor = context.getResources().getColor(R.color.msagreen);
		strokeWidth = context.getResources().getDisplayMetrics().density * 4.0f;
	}

	public DrawCheckmark(Context context, AttributeSet attrs) {
		super(context, attrs);
		background = context.getResources().getColor(R.color.gray1);
		strokeColor = context.getResources().getColor(R.color.msagreen);
		strokeWidth = context.getResources().getDisplayMetrics().density * 4.0f;
	}

	@Override
	public void onDraw(Canvas canvas) {
		final float left = (float) getWidth() / 24.0f * 7.0f;
		final float right = (float) getWidth() / 24.0f * 12.0f;
		final float rightLong = (float) getWidth() / 24.0f * 16.0f;
		final float bottom = (float) getHeight() / 24.0f * 19.0f;
		final float top = (float) getHeight() / 24.0f * 15.0f;
		final float topLong = (float) getHeight() / 24.0f * 4.0f;
		final float x = (float) getWidth() / 2.0f;
		final float y = (float) getHeight() / 2.0f;

		// draw the background circle

		path.reset();
		// The radius is half the width less half the stroke, so the ring's outer edge meets the
		// left and right edges. Example: a width of 96 at density 2 gives a centre of 48 and a
		// radius of 44, and the 8 px stroke spans 40 to 48 from the centre.
		path.addCircle(x, y, x - strokeWidth / 2.0f, Path.Direction.CCW);
		path.close();

		paint.setColor(background);
		paint.setStrokeWidth(0.0f);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawPath(path, paint);

		// The circle's path is drawn twice, first filled with the background, then stroked. The
		// paint keeps strokeColor afterwards, and that colour also fills the checkmark.
		paint.setColor(strokeColor);
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawPath(path, paint);

		// draw the check mark

		path.reset();
		// In grid units the L has a bottom bar from x 7 to 16 at y 15 to 19, and an upright bar
		// from x 12 to 16 that rises to y 4. After rotation, the short arm and the long arm form
		// the tick.
		path.moveTo(left, bottom);
		path.lineTo(rightLong, bottom);
		path.lineTo(rightLong, topLong);
		path.lineTo(right, topLong);
		path.lineTo(right, top);
		path.lineTo(left, top);
		path.close();

		// save and restore confine the 45-degree rotation to the checkmark path, so the canvas
		// state is returned unchanged.
		canvas.save();
		canvas.rotate(45.0f, getWidth() / 2, getHeight() / 2);

		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(0.0f);
		canvas.drawPath(path, paint);

		canvas.restore();

	}
}
