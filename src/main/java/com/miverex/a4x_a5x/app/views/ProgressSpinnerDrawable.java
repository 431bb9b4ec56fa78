/*
 * Draws an animated progress ring: a colored arc with an optional triangular arrowhead at its
 * leading end, sized from density-independent units converted to pixels. RingState holds the arc's
 * trims, rotation, colors and paints, and draws them; the outer drawable adds a rotation of the
 * whole canvas. start() hands a SpinnerAnimation to the host View, and each frame of that
 * animation writes new trims and rotations into RingState, whose setters repaint the drawable
 * through a Callback. At each repeat the listener keeps the current values as the base for the
 * next cycle and moves to the next color, so growth builds up across cycles.
 */
package com.miverex.a4x_a5x.app.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import java.util.ArrayList;

class ProgressSpinnerDrawable extends Drawable implements Animatable {
  private static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
  private static final Interpolator BACK_LOADED_INTERPOLATOR = new BackLoadedInterpolator();
  private static final Interpolator FRONT_LOADED_INTERPOLATOR = new FrontLoadedInterpolator();
  private static final Interpolator ACCELERATE_DECELERATE_INTERPOLATOR =
          new AccelerateDecelerateInterpolator();
  /**
   * Sizes from here through ARROW_HEIGHT_LARGE are in density-independent units; applyDimensions
   * multiplies them by the display density.
   */
  private static final double CIRCLE_DIAMETER = 40;
  private static final double CENTER_RADIUS = 8.75;
  private static final double STROKE_WIDTH = 2.5;
  private static final float ARROW_WIDTH = 10f;
  private static final float ARROW_HEIGHT = 5f;
  private static final double CIRCLE_DIAMETER_LARGE = 56;
  private static final double CENTER_RADIUS_LARGE = 12.5;
  private static final double STROKE_WIDTH_LARGE = 3;
  private static final float ARROW_WIDTH_LARGE = 12f;
  private static final float ARROW_HEIGHT_LARGE = 6f;
  /**
   * Largest fraction of a full turn that the start trim advances in one cycle; applyRotation also
   * divides the stored rotation by it.
   */
  private static final float MAX_PROGRESS_ARC = 0.8f;
  /**
   * Number of cycles before the group rotation repeats: each cycle turns 144 degrees, and 5 × 144
   * = 720.
   */
  private static final float NUM_POINTS = 5f;
  /**
   * One cycle in milliseconds; a restart from a visible arc uses half of it, 666 by integer
   * division.
   */
  private static final long ANIMATION_DURATION = 1333L;
  /**
   * Degrees by which the arrowhead is turned back from the arc's end angle.
   */
  private static final float ARROW_OFFSET_ANGLE = 5f;
  /**
   * isRunning checks this list; setupAnimation adds the single spinner animation to it.
   */
  private final ArrayList<Animation> runningAnimations = new ArrayList<Animation>();
  /**
   * Default palette of one color; setColorSchemeColors replaces it in RingState.
   */
  private final int[] colors = new int[]{
          Color.BLACK
  };
  /**
   * Relays RingState's redraw and scheduling requests to this drawable's own methods, so a change
   * to a trim or rotation repaints whatever hosts the drawable.
   */
  private final Callback callback = new Callback() {
    @Override
    public void invalidateDrawable(Drawable drawable) {
      invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable drawable, Runnable runnable, long when) {
      scheduleSelf(runnable, when);
    }

    @Override
    public void unscheduleDrawable(Drawable drawable, Runnable runnable) {
      unscheduleSelf(runnable);
    }
  };
  /**
   * Set by start() when the arc is already visible. While true, each frame only collapses the arc
   * via applyRotation, and the first repeat clears it.
   */
  boolean pendingRestart;
  /**
   * Counts completed cycles modulo NUM_POINTS, so it holds 0 to 4; it offsets the group rotation
   * so that each cycle begins where the previous one ended.
   */
  private float rotationCount;
  private double intrinsicWidth;
  private double intrinsicHeight;
  private Resources resources;
  private Animation animation;
  /**
   * Whole-canvas rotation in degrees applied by draw, separate from RingState's own rotation,
   * which is a fraction of a turn.
   */
  private float rotation;
  private final RingState ringState;
  private View view;

  public ProgressSpinnerDrawable(Context context, View parent) {
    this.view = parent;
    this.resources = context.getResources();
    ringState = new RingState(callback);
    ringState.setColors(colors);
    final int size = 1;
    setSize(size);

    setupAnimation();
  }

  /**
   * Converts dp sizes to pixels and pushes them into RingState. Example at density 2 with the
   * default sizes: intrinsic size 80×80 px, radius 17.5 px, stroke 5 px, and setInsets gives 80/2
   * − 17.5 = 22.5 px. The radius must be set before setInsets, which reads it.
   */
  private void applyDimensions(double width, double height, double radius, double strokeWidth,
                                 float arrowWidth,
                                 float arrowHeight) {
    final RingState currentTracker = ringState;
    final DisplayMetrics metrics = resources.getDisplayMetrics();
    final float screenDensity = metrics.density;
    intrinsicWidth = width * screenDensity;
    intrinsicHeight = height * screenDensity;
    currentTracker.setStrokeWidth((float) strokeWidth * screenDensity);
    currentTracker.setRadius(radius * screenDensity);
    currentTracker.setColorIndex(0);
    currentTracker.setArrowSize(arrowWidth * screenDensity, arrowHeight * screenDensity);
    currentTracker.setInsets((int) intrinsicWidth, (int) intrinsicHeight);
  }

  /**
   * Frame step during a pending restart. As scale goes from 0 to 1, the start trim moves from the
   * stored start to the stored end, shrinking the arc to nothing. The rotation moves up to
   * floor(stored/0.8) + 1: a stored rotation of 0.3 gives floor(0.375) + 1 = 1, so it runs from
   * 0.3 to 1.0, and a stored 1.7 gives 3.
   */
  private void applyRotation(float scale, RingState ring) {
    float targetRotationScaling = (float) (Math.floor(ring.getStoredRotation() / MAX_PROGRESS_ARC)
            + 1f);
    float startTrim = ring.getStoredStartTrim()
            + (ring.getStoredEndTrim() - ring.getStoredStartTrim()) * scale;
    ring.setStartTrim(startTrim);
    float rotation = ring.getStoredRotation()
            + ((targetRotationScaling - ring.getStoredRotation()) * scale);
    ring.setRotation(rotation);
  }

  /**
   * Builds the one infinitely repeating spinner animation with a linear interpolator, so
   * interpolatedTime equals the elapsed fraction; the shaped timing comes from the front- and
   * back-loaded interpolators inside applyTransformation.
   */
  private void setupAnimation() {
    final RingState ringState = this.ringState;
    SpinnerAnimation animation = new SpinnerAnimation();
    animation.ringState = ringState;
    animation.setRepeatCount(Animation.INFINITE);
    animation.setRepeatMode(Animation.RESTART);
    animation.setInterpolator(LINEAR_INTERPOLATOR);
    animation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
        rotationCount = 0;
      }

      @Override
      public void onAnimationEnd(Animation animation) {
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
        // Snapshots the trims and rotation reached at the end of the cycle; the next cycle's
        // frames add to these stored values.
        ringState.storeOriginals();
        ringState.advanceColor();
        // Leaves the arc empty at the cycle boundary; the next frame rewrites both trims from the
        // stored values.
        ringState.setStartTrim(ringState.getEndTrim());
        if (pendingRestart) {
          // finish the pending animation...
          pendingRestart = false;
          // Returns to the full cycle length after the half-length collapse that start() began.
          animation.setDuration(1333L);
          ringState.setShowArrow(false);
        } else {
          // The float modulo keeps the count at 0, 1, 2, 3, 4 and then back to 0.
          rotationCount = (rotationCount + 1) % (NUM_POINTS);
        }
      }
    });
    this.animation = animation;
    runningAnimations.add(animation);
  }

  public void setArrowVisible(boolean visible) {
    ringState.setShowArrow(visible);
  }

  /**
   * Rotates around the center of the bounds for the group rotation. Restoring the save count
   * afterwards also undoes the extra rotation that RingState applies when it draws the arrow.
   */
  @Override
  public void draw(Canvas canvas) {
    final Rect bounds = getBounds();
    int saveCount = canvas.save();
    canvas.rotate(rotation, bounds.exactCenterX(), bounds.exactCenterY());
    ringState.draw(canvas, bounds);
    canvas.restoreToCount(saveCount);
  }

  @Override
  public int getAlpha() {
    return ringState.getAlpha();
  }

  @Override
  public int getIntrinsicHeight() {
    return (int) intrinsicHeight;
  }

  @Override
  public int getIntrinsicWidth() {
    return (int) intrinsicWidth;
  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }

  /**
   * True while any held animation has started and not yet ended.
   */
  @Override
  public boolean isRunning() {
    final ArrayList<Animation> animations = runningAnimations;
    final int N = animations.size();
    for (int i = 0; i < N; i++) {
      final Animation animator = animations.get(i);
      if (animator.hasStarted() && !animator.hasEnded()) {
        return true;
      }
    }
    return false;
  }
  /**
   * 0 selects the large dimensions; any other value, including the 1 the constructor passes,
   * selects the default ones.
   */
  public void setSize(int size) {
    if (size == 0) {
      // LARGE
      applyDimensions(CIRCLE_DIAMETER_LARGE, CIRCLE_DIAMETER_LARGE, CENTER_RADIUS_LARGE,
              STROKE_WIDTH_LARGE, ARROW_WIDTH_LARGE, ARROW_HEIGHT_LARGE);
    } else {
      // DEFAULT
      applyDimensions(CIRCLE_DIAMETER, CIRCLE_DIAMETER, CENTER_RADIUS, STROKE_WIDTH, ARROW_WIDTH,
              ARROW_HEIGHT);
    }
  }
  /**
   * Trims are fractions of a full turn; RingState.draw adds the ring rotation and multiplies by
   * 360.
   */
  public void setTrim(float startTrim, float endTrim) {
    ringState.setStartTrim(startTrim);
    ringState.setEndTrim(endTrim);
  }

  @Override
  public void setAlpha(int alpha) {
    ringState.setAlpha(alpha);
  }

  public void setBackgroundColor(int color) {
    ringState.setBackgroundColor(color);
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    ringState.setColorFilter(colorFilter);
  }

  /**
   * Needs at least one color: advanceColor takes the index modulo the array length, and draw
   * indexes into the array.
   */
  public void setColorSchemeColors(int... colors) {
    ringState.setColors(colors);
    ringState.setColorIndex(0);
  }

  /**
   * Group rotation in degrees, applied to the whole canvas in draw.
   */
  void setRotation(float rotation) {
    this.rotation = rotation;
    invalidateSelf();
  }

  /**
   * Restarts from the animation's beginning. If part of the ring is showing, the current values
   * become the base and a half-length collapse runs first; otherwise everything returns to zero
   * and a full cycle runs.
   */
  @Override
  public void start() {
    animation.reset();
    ringState.storeOriginals();
    // Already showing some part of the ring
    if (ringState.getEndTrim() != ringState.getStartTrim()) {
      pendingRestart = true;
      animation.setDuration(ANIMATION_DURATION / 2);
    } else {
      ringState.setColorIndex(0);
      ringState.resetOriginals();
      animation.setDuration(ANIMATION_DURATION);
    }
    view.startAnimation(animation);
  }

  @Override
  public void stop() {
    // Clears the view's animation only when it is this spinner type, leaving any other animation
    // on the view alone; the lines below return rotation, arrow, color and trims to their initial
    // state.
    if (view.getAnimation() instanceof SpinnerAnimation) {
      view.clearAnimation();
    }
    setRotation(0f);
    ringState.setShowArrow(false);
    ringState.setColorIndex(0);
    ringState.resetOriginals();
  }

  public void setArrowScale(float scale) {
    ringState.setArrowScale(scale);
  }

  /**
   * Ring rotation as a fraction of a turn, added to both trims in RingState.draw.
   */
  public void setRingRotation(float rotation) {
    ringState.setRotation(rotation);
  }

  /**
   * Runs the whole accelerate-decelerate curve in the first half of the input and holds 1 after
   * it: input 0.25 maps to curve(0.5) = 0.5, and any input of 0.5 or more maps to 1.
   */
  private static class FrontLoadedInterpolator extends AccelerateDecelerateInterpolator {
    @Override
    public float getInterpolation(float input) {
      return super.getInterpolation(Math.min(1, input * 2));
    }
  }

  /**
   * Holds 0 for the first half and runs the whole curve in the second half: input 0.75 maps to
   * curve(0.5) = 0.5. Paired with the front-loaded one, the arc's end runs ahead in the first half
   * of a cycle and its start catches up in the second.
   */
  private static class BackLoadedInterpolator extends AccelerateDecelerateInterpolator {
    @Override
    public float getInterpolation(float input) {
      return super.getInterpolation(Math.max(0, (input - 0.5f) * 2));
    }
  }

  /**
   * Holds the arc's geometry, colors and trim state, and draws the arc, the arrowhead and the
   * background circle. The stored fields are the snapshot that a cycle's frames build on.
   */
  private static class RingState {
    private final RectF arcBounds = new RectF();
    private final Paint arcPaint = new Paint();
    private final Paint arrowPaint = new Paint();
    private final Paint circlePaint = new Paint();
    private final Callback callback;
    private float startTrim = 0f;
    private float endTrim = 0f;
    private float rotation = 0f;
    private float strokeWidth = 5f;
    /**
     * Pixels by which the arc's bounds are pulled in on each side; setInsets sets it.
     */
    private float inset = 2.5f;
    private int[] colors;
    private int colorIndex;
    private float storedStartTrim;
    private float storedEndTrim;
    private float storedRotation;
    private boolean showArrow;
    private Path arrowPath;
    private float arrowScale;
    private int arrowWidth;
    private int arrowHeight;
    private int alpha;
    private int backgroundColor;
    private double radius;

    public RingState(Callback callback) {
      this.callback = callback;

      // Square caps extend the stroke past both ends of the arc.
      arcPaint.setStrokeCap(Paint.Cap.SQUARE);
      arcPaint.setAntiAlias(true);
      arcPaint.setStyle(Paint.Style.STROKE);

      arrowPaint.setStyle(Paint.Style.FILL);
      arrowPaint.setAntiAlias(true);
    }

    /**
     * Builds the triangle at the ring's 3 o'clock point (cos 0 and sin 0 from the center), then
     * rotates the canvas so that point lands 5 degrees short of the arc's end. The rotation stays
     * on the canvas until the outer draw restores it.
     */
    private void drawArrow(Canvas c, float startAngle, float sweepAngle, Rect bounds) {
      if (showArrow) {
        if (arrowPath == null) {
          arrowPath = new Path();
          arrowPath.setFillType(Path.FillType.EVEN_ODD);
        } else {
          arrowPath.reset();
        }
        // Adjust the position of the triangle so that it is inset as
        // much as the arc, but also centered on the arc.
        float inset = (int) (this.inset) / 2 * arrowScale;
        float x = (float) (radius * Math.cos(0) + bounds.exactCenterX());
        float y = (float) (radius * Math.sin(0) + bounds.exactCenterY());

        // Update the path each time.
        arrowPath.moveTo(0, 0);
        // Top edge of width arrowWidth × scale, with the apex arrowHeight × scale below its
        // midpoint.
        arrowPath.lineTo(arrowWidth * arrowScale, 0);
        arrowPath.lineTo((arrowWidth * arrowScale / 2), (arrowHeight * arrowScale));
        arrowPath.offset(x - inset, y);
        arrowPath.close();
        // draw a triangle
        arrowPaint.setColor(colors[colorIndex]);
        // rotate the triangle to match the end of the arc
        c.rotate(startAngle + sweepAngle - ARROW_OFFSET_ANGLE, bounds.exactCenterX(),
                bounds.exactCenterY());
        c.drawPath(arrowPath, arrowPaint);
      }
    }

    private void invalidateSelf() {
      // Passes null because the callback ignores its argument and invalidates the outer drawable.
      callback.invalidateDrawable(null);
    }

    public double getRadius() {
      return radius;
    }

    public void setShowArrow(boolean show) {
      // Repaints only when the value changes.
      if (showArrow != show) {
        showArrow = show;
        invalidateSelf();
      }
    }

    /**
     * With a positive radius, the inset leaves a circle of exactly that radius: half the shorter
     * side minus the radius. Otherwise it falls back to half the stroke width rounded up, so the
     * centered stroke stays inside the bounds.
     */
    public void setInsets(int width, int height) {
      final float minEdge = Math.min(width, height);
      final float insets;
      if (radius <= 0 || minEdge < 0) {
        insets = (float) Math.ceil(strokeWidth / 2.0f);
      } else {
        insets = (float) (minEdge / 2.0f - radius);
      }
      this.inset = insets;
    }

    public void setColorIndex(int index) {
      colorIndex = index;
    }

    public void draw(Canvas c, Rect bounds) {
      final RectF arcBounds = this.arcBounds;
      arcBounds.set(bounds);
      arcBounds.inset(inset, inset);

      // Angles are the trim plus the ring rotation, times 360: a start trim of 0.1 with rotation
      // 0.25 gives 126 degrees.
      final float startAngle = (startTrim + rotation) * 360;
      final float endAngle = (endTrim + rotation) * 360;
      final float sweepAngle = endAngle - startAngle;

      arcPaint.setColor(colors[colorIndex]);

      c.drawArc(arcBounds, startAngle, sweepAngle, false, arcPaint);
      drawArrow(c, startAngle, sweepAngle, bounds);

      // The arc paint never gets this alpha. Below 255, a circle in the background color is drawn
      // over the ring with the inverse alpha; alpha 55 draws it at 200. Its radius is half the
      // width of the bounds.
      if (alpha < 255) {
        circlePaint.setColor(backgroundColor);
        circlePaint.setAlpha(255 - alpha);
        c.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), bounds.width() / 2,
                circlePaint);
      }
    }

    public void setRadius(double radius) {
      this.radius = radius;
    }

    public int getAlpha() {
      return alpha;
    }

    public float getStrokeWidth() {
      return strokeWidth;
    }

    public void advanceColor() {
      // Wraps to 0 after the last color.
      colorIndex = (colorIndex + 1) % (colors.length);
    }

    public float getStartTrim() {
      return startTrim;
    }

    public float getStoredStartTrim() {
      return storedStartTrim;
    }

    public float getStoredEndTrim() {
      return storedEndTrim;
    }

    public float getEndTrim() {
      return endTrim;
    }

    public float getStoredRotation() {
      return storedRotation;
    }

    /**
     * Called at each cycle boundary and by start().
     */
    public void storeOriginals() {
      storedStartTrim = startTrim;
      storedEndTrim = endTrim;
      storedRotation = rotation;
    }

    /**
     * Zeroes both the snapshot and the live values; the setters also trigger a repaint.
     */
    public void resetOriginals() {
      storedStartTrim = 0;
      storedEndTrim = 0;
      storedRotation = 0;
      setStartTrim(0);
      setEndTrim(0);
      setRotation(0);
    }

    public void setArrowSize(float width, float height) {
      // Truncated to whole pixels.
      arrowWidth = (int) width;
      arrowHeight = (int) height;
    }

    public void setAlpha(int alpha) {
      this.alpha = alpha;
    }

    public void setBackgroundColor(int argb) {
      backgroundColor = argb;
    }

    public void setColorFilter(ColorFilter filter) {
      arcPaint.setColorFilter(filter);
      invalidateSelf();
    }

    public void setColors(int[] colors) {
      this.colors = colors;
      setColorIndex(0);
    }

    public void setRotation(float rotation) {
      this.rotation = rotation;
      invalidateSelf();
    }

    public void setStrokeWidth(float strokeWidth) {
      this.strokeWidth = strokeWidth;
      arcPaint.setStrokeWidth(strokeWidth);
      invalidateSelf();
    }

    public void setArrowScale(float scale) {
      // Repaints only when the value changes.
      if (scale != arrowScale) {
        arrowScale = scale;
        invalidateSelf();
      }
    }

    public void setStartTrim(float startTrim) {
      this.startTrim = startTrim;
      invalidateSelf();
    }

    public void setEndTrim(float endTrim) {
      this.endTrim = endTrim;
      invalidateSelf();
    }
  }

  /**
   * Per-frame driver: interpolatedTime runs from 0 to 1 over each cycle.
   */
  private class SpinnerAnimation extends Animation {
    RingState ringState;

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {

      // During a pending restart only the collapse runs, on the outer drawable's ring.
      if (pendingRestart) {
        applyRotation(interpolatedTime, ProgressSpinnerDrawable.this.ringState);
        return;
      }
      // The stroke width as a fraction of the circumference, passed through Math.toRadians, is
      // subtracted from the end trim's travel.
      final float strokeAdjust = (float) Math.toRadians(
              ringState.getStrokeWidth() / (ringState.getRadius() * Math.PI * 2));
      final float minProgressArc = MAX_PROGRESS_ARC - strokeAdjust;
      final float accumulatedTrim = ringState.getStoredEndTrim();
      final float accumulatedStartTrim = ringState.getStoredStartTrim();
      final float accumulatedRotation = ringState.getStoredRotation();
      // Over a cycle the end trim travels minProgressArc in the first half and the start trim
      // travels 0.8 in the second, so the arc grows and then shrinks while both ends advance.
      final float endTrim = accumulatedTrim + minProgressArc *
              FRONT_LOADED_INTERPOLATOR.getInterpolation(interpolatedTime);
      ringState.setEndTrim(endTrim);
      final float startTrim = accumulatedStartTrim
              + MAX_PROGRESS_ARC * BACK_LOADED_INTERPOLATOR.getInterpolation(interpolatedTime);
      ringState.setStartTrim(startTrim);
      // The ring rotation gains a quarter turn per cycle on top of the stored value.
      final float rotation = accumulatedRotation + (0.25f * interpolatedTime);
      ringState.setRotation(rotation);

      // 144 degrees per cycle, plus 144 for each counted cycle (rotationCount / 5 × 720). At
      // rotationCount 2 the frames run from 288 to 432 degrees, continuing where the previous
      // cycle ended.
      float groupRotation = interpolatedTime * 144.0f +
              ((rotationCount / (NUM_POINTS)) * 720.0f);
      setRotation(groupRotation);
    }
  }
}
