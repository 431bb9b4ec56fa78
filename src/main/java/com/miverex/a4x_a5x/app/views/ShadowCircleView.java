/*
 * ImageView whose background is a circle filled with a given color and a soft drop shadow. From
 * Lollipop on, it uses a plain OvalShape with elevation. Before that, ShadowShape draws a radial
 * gradient ring under the circle, and the view pads and enlarges its measured size by shadowRadius
 * on every side so the shadow fits. Animation start and end callbacks are forwarded to a listener
 * set through setAnimationListener.
 */
package com.miverex.a4x_a5x.app.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * View that draws a shadow of a circular shape.
 */
class ShadowCircleView extends ImageView {
    private Animation.AnimationListener animationListener;
    private int shadowRadius;

    public ShadowCircleView(Context context, int color, float diameterDP) {
        super(context);

        float density = getContext().getResources().getDisplayMetrics().density;
        // The diameter is doubled after scaling, e.g. 20dp at density 2 gives 80px.
        int diameterPx = (int) (diameterDP * density * 2);

        int shadowXOffset = (int) (density * 0f);
        int shadowYOffset = (int) (density * 1.75f);
        // Pixel values truncate, e.g. 3.5dp at density 1.5 gives 5px.
        shadowRadius = (int) (density * 3.5f);

        ShapeDrawable circle;
        if (supportsElevation()) {
            circle = new ShapeDrawable(new OvalShape());
            ViewCompat.setElevation(this, density * 4f);
        } else {
            ShadowShape shape = new ShadowShape(shadowRadius, diameterPx);
            circle = new ShapeDrawable(shape);
            ViewCompat.setLayerType(this, LAYER_TYPE_SOFTWARE, circle.getPaint()); //Disable hardware acceleration
            // The shadow layer is set on the shape paint, which is why the view was switched to a
            // software layer above.
            circle.getPaint().setShadowLayer(shadowRadius, shadowXOffset, shadowYOffset,
                    0x1E000000);
            int padding = shadowRadius;
            //Extra padding to draw shadow on all sides
            setPadding(padding, padding, padding, padding);
        }
        circle.getPaint().setColor(color);
        setBackgroundDrawable(circle);
    }


    private boolean supportsElevation() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        if (animationListener != null) {
            // Passes the view's current animation, which may be null when none is set.
            animationListener.onAnimationEnd(getAnimation());
        }
    }

    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
        if (animationListener != null) {
            animationListener.onAnimationStart(getAnimation());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (!supportsElevation()) {
            // Grows each dimension by twice shadowRadius, e.g. a 7px shadow adds 14px, matching
            // the padding set in the constructor.
            setMeasuredDimension(getMeasuredWidth() + shadowRadius * 2, getMeasuredHeight()
                    + shadowRadius * 2);
        }
    }

    public void setAnimationListener(Animation.AnimationListener listener) {
        animationListener = listener;
    }

    @Override
    public void setBackgroundColor(int color) {
        // Only a ShapeDrawable background is recolored, with the argument resolved through
        // Resources.getColor as a color resource id; other backgrounds stay unchanged because
        // super is not called.
        if (getBackground() instanceof ShapeDrawable) {
            final Resources res = getResources();
            ((ShapeDrawable) getBackground()).getPaint().setColor(res.getColor(color));
        }
    }

    /**
     * Custom oval shape to draw custom shadow for older Android versions.
     */
    private class ShadowShape extends OvalShape {
        private RadialGradient shadowGradient;
        private Paint shadowPaint = new Paint();
        private int radius;
        private int diameter;

        public ShadowShape(int radius, int diameterPx) {
            this.radius = radius;
            this.diameter = diameterPx;
            // The gradient fades from translucent black at its center to transparent at
            // shadowRadius, centered at half the diameter.
            shadowGradient = new RadialGradient(diameterPx / 2, diameterPx / 2, radius,
                    new int[]{0x3D000000, Color.TRANSPARENT}, null, Shader.TileMode.CLAMP);
            shadowPaint.setShader(shadowGradient);
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
            final int viewWidth = ShadowCircleView.this.getWidth();
            final int viewHeight = ShadowCircleView.this.getHeight();
            float x = viewWidth / 2;
            float y = viewHeight / 2;
            // Both circles are centered on the view. With diameter 80 and radius 7, the shadow
            // disk has radius 47 under a 40px colored disk, leaving a 7px ring visible. Integer
            // division truncates the center for odd sizes.
            canvas.drawCircle(x, y, (diameter / 2 + radius), shadowPaint);
            canvas.drawCircle(x, y, (diameter / 2), paint);
        }
    }
}
