/*
 * A CoordinatorLayout overlay that turns its first child FloatingActionButton into a speed-dial
 * trigger and each later FloatingActionButton child into a menu item with a generated text label.
 * addView routes children: the first becomes mainButton, whose icon is wrapped in a layered
 * drawable that rotates and cross-scales to a close icon, and later ones go through addItem. open,
 * close and toggle flip the opened flag, run the icon and background animator sets and slide each
 * item through its ChildAnimator. onLayout pins the main button bottom-right and stacks items
 * upward, while the shared opened and animating flags decide background alpha, clickability and
 * where closed items are parked.
 */
package com.miverex.a4x_a5x.app.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatDrawableManager;
import android.util.AttributeSet;
import android.util.Property;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;

import com.miverex.a4x_a5x.app.R;
import com.miverex.a4x_a5x.app.logging.ViewBackgrounds;
import com.miverex.a4x_a5x.app.logging.UiCompat;

import java.util.ArrayList;

public class FloatingMenu extends CoordinatorLayout {
    /**
     * Receives item clicks; id is the item's index in childButtons, and the same index is reported
     * whether the button or its label was tapped.
     */
    public interface OnMenuItemClickListener {
        void onItemClick(final FloatingMenu floatingActionsMenu, final int id,
                         final FloatingActionButton item);
    }

    /**
     * Told the resulting state after an open or close animation finishes uncancelled, or at once
     * when open or close is called on a menu already in that state.
     */
    public interface OnMenuToggleListener {
        void onToggle(final boolean opened);
    }

    /**
     * Slides one menu item between the main button's top edge and its laid-out position, and
     * switches the item and its label (held in the item's tag) visible or gone around the motion.
     */
    private class ChildAnimator implements Animator.AnimatorListener {
        private View view;
        private boolean showing;

        public ChildAnimator(final View view) {
            view.animate().setListener(this);
            this.view = view;
        }

        /**
         * Animates translationY toward the offset that puts the item's top on the main button's
         * top, so the item retracts into the main button; the anticipate interpolator pulls it
         * back slightly before it moves.
         */
        public void animateClose() {
            view.animate().cancel();
            showing = false;
            ViewCompat.animate(view)
                    .translationY(FloatingMenu.this.mainButton.getTop() - view.getTop())
                    .setInterpolator(anticipateInterpolator).start();
        }

        /**
         * Jumps the item onto the main button first and then animates translationY back to 0, so
         * each item starts from the main button; the overshoot interpolator lets it pass its slot
         * and settle.
         */
        public void animateOpen() {
            view.animate().cancel();
            showing = true;
            view.setTranslationY(FloatingMenu.this.mainButton.getTop() - view.getTop());
            ViewCompat.animate(view).translationY(0)
                    .setInterpolator(overshootInterpolator).start();
        }

        // Animators are identified by the view they animate
        @Override
        public boolean equals(Object other) {
            // removeItem depends on this: a fresh ChildAnimator built for the same view compares
            // equal, so ArrayList.remove finds the stored one.
            return other instanceof ChildAnimator && ((ChildAnimator) other).view == view;
        }

        @Override
        public int hashCode() {
            return view.hashCode();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // On close the item goes GONE only after it has slid in; on open the label appears
            // only once the item has arrived.
            if (!showing) {
                view.setVisibility(GONE);
            } else {
                Button b = (Button) view.getTag();
                b.setVisibility(VISIBLE);
            }
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationStart(Animator animation) {
            // On open the item becomes visible before it moves; on close the label is hidden
            // before the item starts retracting.
            if (showing) {
                view.setVisibility(VISIBLE);
            } else {
                Button b = (Button) view.getTag();
                b.setVisibility(GONE);
            }
        }
    }

    /**
     * Layer drawable that rotates and scales all its layers around the center of its bounds, with
     * Property objects so ObjectAnimator can drive both values.
     */
    private static class RotatingScalingDrawable extends LayerDrawable {
        private float rotation;

        private float scale = 1;

        private static final Property<RotatingScalingDrawable, Float> ROTATION = new Property<RotatingScalingDrawable, Float>(
                Float.class, "rotation") {
            @Override
            public Float get(RotatingScalingDrawable object) {
                return object.rotation;
            }

            @Override
            public void set(RotatingScalingDrawable object, Float value) {
                object.setRotation(value);
            }
        };

        private static final Property<RotatingScalingDrawable, Float> SCALE = new Property<RotatingScalingDrawable, Float>(
                Float.class, "scale") {
            @Override
            public Float get(RotatingScalingDrawable object) {
                return object.scale;
            }

            @Override
            public void set(RotatingScalingDrawable object, Float value) {
                object.setScale(value);
            }
        };

        /**
         * Layers are drawn stacked in the given order; with scale 1 and rotation 0 it draws like a
         * plain LayerDrawable.
         */
        public RotatingScalingDrawable(final Drawable... layers) {
            super(layers);
        }

        @Override
        public void draw(final Canvas canvas) {
            // Rotation and scale are applied to the canvas, not the layers, and restore undoes
            // them so later drawing on the same canvas is unaffected.
            canvas.save();
            canvas.rotate(rotation, getBounds().centerX(), getBounds().centerY());
            canvas.scale(scale, scale, getBounds().centerX(), getBounds().centerY());
            super.draw(canvas);
            canvas.restore();
        }

        /**
         * invalidateSelf asks the host view to redraw, which is how each animator frame becomes
         * visible.
         */
        public void setRotation(final float rotation) {
            this.rotation = rotation;
            invalidateSelf();
        }

        public void setScale(final float scale) {
            this.scale = scale;
            invalidateSelf();
        }
    }

    /**
     * Shared by the open and show animations; the matching anticipate interpolator is used for
     * close and hide.
     */
    static final Interpolator overshootInterpolator = new OvershootInterpolator();

    static final Interpolator anticipateInterpolator = new AnticipateInterpolator();

    private FloatingActionButton mainButton;

    private OnMenuToggleListener onMenuToggleListener;
    private OnMenuItemClickListener onMenuItemClickListener;

    /**
     * opened is the target state and changes before the animation starts; animating is true only
     * between an open or close animator set's start and its end or cancel.
     */
    private boolean opened;
    private boolean animating;
    /**
     * When true, a tap on the overlay outside the buttons closes the menu; the constructor sets it
     * and nothing else here changes it.
     */
    private boolean closeOnBackgroundClick;

    private AnimatorSet openAnimators;
    private AnimatorSet closeAnimators;
    private AnimatorSet showMainAnimators;
    private AnimatorSet hideMainAnimators;

    private RotatingScalingDrawable mainIconDrawable;
    private RotatingScalingDrawable originalIconDrawable;
    private RotatingScalingDrawable closeIconDrawable;

    private ArrayList<FloatingActionButton> childButtons;
    private ArrayList<Button> childLabels;
    private ArrayList<ChildAnimator> childAnimators;

    /**
     * Shared by every item button and label. The label branch relies on childLabels and
     * childButtons staying index-aligned, which addItem keeps by adding to both together. The menu
     * closes after every tap, with or without a listener.
     */
    private OnClickListener childClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v instanceof FloatingActionButton) {
                int id = childButtons.indexOf(v);
                if (onMenuItemClickListener != null) {
                    onMenuItemClickListener.onItemClick(FloatingMenu.this, id,
                            (FloatingActionButton) v);
                }
            } else if (v instanceof Button) {
                int id = childLabels.indexOf(v);
                if (onMenuItemClickListener != null) {
                    onMenuItemClickListener.onItemClick(FloatingMenu.this, id,
                            childButtons.get(id));
                }
            }
            FloatingMenu.this.close();
        }
    };

    public FloatingMenu(final Context context) {
        this(context, null);
    }

    public FloatingMenu(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingMenu(final Context context, final AttributeSet attrs,
                        final int defStyle) {
        super(context, attrs, defStyle);
        openAnimators = new AnimatorSet();
        closeAnimators = new AnimatorSet();
        showMainAnimators = new AnimatorSet();
        hideMainAnimators = new AnimatorSet();

        childButtons = new ArrayList<>(5);
        childAnimators = new ArrayList<>(5);
        childLabels = new ArrayList<>(5);

        // A click listener also makes the layout clickable; onLayout and the menu animators then
        // switch clickability with the opened state so the overlay only catches taps while open.
        this.closeOnBackgroundClick = true;
        // make it clickable to hook touch events
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeOnBackgroundClick) {
                    close();
                }
            }
        });
    }

    /**
     * Setup the animation of the main button
     */
    private void setupMainButtonAnimators() {
        // Scales the main button from nothing to full size for show and back to nothing for hide,
        // both over 300 ms.
        showMainAnimators.playTogether(ObjectAnimator.ofFloat(mainButton, "scaleX", 0f, 1f), ObjectAnimator.ofFloat(mainButton, "scaleY",
                0f, 1f));
        hideMainAnimators.playTogether(ObjectAnimator.ofFloat(mainButton, "scaleX", 1f, 0f), ObjectAnimator.ofFloat(mainButton, "scaleY",
                1f, 0f));
        showMainAnimators.setInterpolator(overshootInterpolator);
        hideMainAnimators.setInterpolator(anticipateInterpolator);
        showMainAnimators.setDuration(300);
        hideMainAnimators.setDuration(300);
        // Once the shrink finishes the main button is removed from layout; show sets it VISIBLE
        // again before growing it.
        hideMainAnimators.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mainButton.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationStart(Animator animation) {

            }
        });
    }

    /**
     * Must run after addView has built mainIconDrawable, originalIconDrawable and
     * closeIconDrawable, because the animators capture those objects when they are created here.
     */
    private void setupMenuAnimators() {
        Animator.AnimatorListener listener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After a cancel, onAnimationCancel has already cleared animating, so the toggle
                // listener is told only when an animation ran to completion.
                if (onMenuToggleListener != null && animating) {
                    onMenuToggleListener.onToggle(opened);
                }
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
                // opened already holds the new state here, so the overlay becomes clickable as
                // opening starts and stops catching taps as closing starts.
                setEnabled(opened);
                setClickable(opened);
            }
        };
        // Opening rotates the whole icon 0 to 90 degrees while the original icon shrinks to
        // nothing and the close icon grows from nothing; closing runs the reverse, so the two
        // icons swap in place.
        Animator animatorMainRotateIn = ObjectAnimator.ofFloat(mainIconDrawable,
                RotatingScalingDrawable.ROTATION, 90f, 0f);
        Animator animatorMainRotateOut = ObjectAnimator.ofFloat(mainIconDrawable,
                RotatingScalingDrawable.ROTATION, 0f, 90f);
        Animator animatorOriginalScaleIn = ObjectAnimator.ofFloat(originalIconDrawable,
                RotatingScalingDrawable.SCALE, 0f, 1f);
        Animator animatorOriginalScaleOut = ObjectAnimator.ofFloat(originalIconDrawable, RotatingScalingDrawable.SCALE,
                1f, 0f);
        Animator animatorCloseIconScaleOut = ObjectAnimator.ofFloat(closeIconDrawable, RotatingScalingDrawable.SCALE,
                1f, 0f);
        Animator animatorCloseIconScaleIn = ObjectAnimator.ofFloat(closeIconDrawable, RotatingScalingDrawable.SCALE,
                0f, 1f);
        Animator animatorBackgroundFadeIn;
        Animator animatorBackgroundFadeOut;

        // The background fade is added only if a background exists when the main button is added;
        // setBackground only accepts a ColorDrawable, so setAlpha on it fades the overlay's color.
        if (getBackground() != null) {
            animatorBackgroundFadeOut = ObjectAnimator.ofInt(255, 0);
            ((ValueAnimator) animatorBackgroundFadeOut)
                    .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            Integer value = (Integer) animation.getAnimatedValue();
                            // The value is capped at 255 before setting the alpha, since setAlpha
                            // takes 0 to 255.
                            FloatingMenu.this.getBackground().setAlpha(
                                    value > 255 ? 255 : value);
                        }
                    });

            animatorBackgroundFadeIn = ObjectAnimator.ofInt(0, 255);
            ((ValueAnimator) animatorBackgroundFadeIn)
                    .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            Integer value = (Integer) animation.getAnimatedValue();
                            FloatingMenu.this.getBackground().setAlpha(
                                    value > 255 ? 255 : value);
                        }
                    });
            openAnimators.playTogether(animatorMainRotateOut, animatorOriginalScaleOut,
                    animatorCloseIconScaleIn, animatorBackgroundFadeIn);
            closeAnimators.playTogether(animatorMainRotateIn, animatorOriginalScaleIn,
                    animatorCloseIconScaleOut, animatorBackgroundFadeOut);
        } else {
            openAnimators.playTogether(animatorMainRotateOut, animatorOriginalScaleOut,
                    animatorCloseIconScaleIn);
            closeAnimators.playTogether(animatorMainRotateIn, animatorOriginalScaleIn,
                    animatorCloseIconScaleOut);
        }
        openAnimators.setInterpolator(overshootInterpolator);
        closeAnimators.setInterpolator(anticipateInterpolator);

        openAnimators.setDuration(300);
        closeAnimators.setDuration(300);

        openAnimators.addListener(listener);
        closeAnimators.addListener(listener);

    }

    /**
     * The icon set and each item's slide start together; the item animations use their own
     * interpolator and the view's default duration rather than the set's 300 ms.
     */
    protected void animateClose() {
        closeAnimators.start();
        for (ChildAnimator childAnimator : childAnimators) {
            childAnimator.animateClose();
        }
    }

    protected void animateOpen() {
        openAnimators.start();
        for (ChildAnimator childAnimator : childAnimators) {
            childAnimator.animateOpen();
        }
    }

    /**
     * Enables or disables an item and its label; a disabled item is made fully transparent.
     */
    public void setItemEnabled(FloatingActionButton item, boolean enabled) {
        // Only items already in the menu are changed; the label is found by text, since addItem
        // built it from the item's content description.
        int id = childButtons.indexOf(item);
        if (id != -1) {

            for (Button b : childLabels) {
                if (b.getText().equals(item.getContentDescription())) {
                    if (enabled) {
                        item.setAlpha(1f);
                        item.setEnabled(true);
                    } else {
                        // A disabled item and its label stay laid out and keep their space but are
                        // fully transparent and ignore clicks; if no label text matches, nothing
                        // changes.
                        item.setAlpha(0f);
                        item.setEnabled(false);
                    }
                    b.setAlpha(item.getAlpha());
                    b.setEnabled(item.isEnabled());
                }
            }
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Snackbar layouts added by the CoordinatorLayout pass through untouched and never become
        // the main button or items.
        if (child instanceof Snackbar.SnackbarLayout) return;

        // After super.addView the count already includes the new child, so only the first child
        // added becomes the main button. Labels added by addItem also pass through here but are
        // not FloatingActionButtons, so they are just kept as children.
        if (getChildCount() > 1) {
            if (child instanceof FloatingActionButton) {
                addItem((FloatingActionButton) child);
            }

            return;
        }

        // The first child must be a FloatingActionButton, otherwise this cast throws.
        mainButton = (FloatingActionButton) child;
        CoordinatorLayout.LayoutParams mainButtonParams = (CoordinatorLayout.LayoutParams) mainButton.getLayoutParams();
        mainButtonParams.setBehavior(new FabMenuMainBar());

        // The close icon starts at scale 0 and is layered above the button's original icon, so
        // only the original shows until the menu opens.
        closeIconDrawable = new RotatingScalingDrawable(AppCompatDrawableManager.get()
                .getDrawable(getContext(), R.drawable.ic_clear));

        originalIconDrawable = new RotatingScalingDrawable(mainButton.getDrawable());
        closeIconDrawable.setScale(0f);
        mainIconDrawable = new RotatingScalingDrawable(originalIconDrawable,
                closeIconDrawable
        );
        mainButton.setImageDrawable(mainIconDrawable);

        setupMenuAnimators();
        setupMainButtonAnimators();

        mainButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });

        // The main button starts hidden; show must be called to make it appear.
        mainButton.setVisibility(GONE);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void addItem(FloatingActionButton item) {
        // Adding the same button twice is ignored, so it never gets a second label or animator.
        if (!childButtons.contains(item)) {

            CoordinatorLayout.LayoutParams fabParams = (CoordinatorLayout.LayoutParams) item.getLayoutParams();

            fabParams.setBehavior(new FabMenuBehavior());
            item.setLayoutParams(fabParams);
            childButtons.add(item);
            childAnimators.add(new ChildAnimator(item));

            // Each item gets a text Button label built from its content description; tagging the
            // item with it lets ChildAnimator show and hide the label alongside the item.
            Button b = new Button(getContext());
            b.setText(item.getContentDescription());
            ViewBackgrounds.setThemedRippleBackground(b, getContext(), UiCompat.getDrawable(getContext(), R.drawable.fab_label_background));
            b.setTextColor(getResources().getColor(R.color.gray6));
            addView(b);
            childLabels.add(b);
            item.setTag(b);
            item.setOnClickListener(childClickListener);
            b.setOnClickListener(childClickListener);
            // Items and labels start GONE and only become visible through the open animation.
            item.setVisibility(GONE);
            b.setVisibility(GONE);
        }
    }

    /**
     * Closing an already closed menu runs no animation but still reports false to the toggle
     * listener straight away.
     */
    public void close() {
        if (opened) {
            opened = false;
            animateClose();
        } else {
            if (onMenuToggleListener != null) {
                onMenuToggleListener.onToggle(false);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void removeItem(FloatingActionButton item) {
        // The index is read before childButtons shrinks so the matching label can be dropped from
        // the parallel list.
        int itemIndex = childButtons.indexOf(item);

        childAnimators.remove(new ChildAnimator(item));
        childLabels.remove(itemIndex);
        childButtons.remove(item);
    }

    public OnMenuItemClickListener getOnMenuItemClickListener() {
        return onMenuItemClickListener;
    }

    public OnMenuToggleListener getOnMenuToggleListener() {
        return onMenuToggleListener;
    }

    /**
     * When open, the close animation and the main button's shrink start together.
     */
    public void hide() {
        if (opened) {
            close();
        }
        hideMainAnimators.start();
    }

    public boolean isOpened() {
        return opened;
    }

    @Override
    protected void onFinishInflate() {

        // The main button is moved to the end of the child order so it draws above the items and
        // labels.
        bringChildToFront(mainButton);
        super.onFinishInflate();
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top,
                            final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Outside an animation the background alpha and clickability are forced to match opened,
        // for example after a restored state or a layout pass that happens with no animation
        // running.
        if (!animating && getBackground() != null) {
            if (!opened) {
                getBackground().setAlpha(0);

                setEnabled(false);
                setClickable(false);
            } else {
                getBackground().setAlpha(255);

                setEnabled(true);
                setClickable(true);
            }
        }
        // On Lollipop and later items are separated by 16 dp; below it SPACING is 0 and the gap
        // becomes SPACING minus LOLLIPOP_PADDING, so each item overlaps the one below by 19 dp.
        int SPACING = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        int LOLLIPOP_PADDING = 0;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            LOLLIPOP_PADDING = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 19, getResources().getDisplayMetrics());
            SPACING = 0;
        }

        // Example at density 2 on Lollipop: SPACING is 32 px, so with right 720, no padding and a
        // 112 px main button, posX is 720 - 112 - 32 = 576.
        int posX = right - mainButton.getMeasuredWidth() - SPACING - getPaddingRight();
        int posY;
        int buttonsCount = childButtons.size();

        posY = bottom - SPACING - getPaddingBottom();
        mainButton.layout(posX, posY - mainButton.getMeasuredHeight(), posX + mainButton
                .getMeasuredWidth(), posY);

        // Items stack from the main button's current top, including its translationY, so they
        // follow the button if it has been moved.
        int previousItemTop = (int) (posY - mainButton.getMeasuredHeight()
                + mainButton.getTranslationY());

        // right edge shared by the main button and the items stacked above it
        int buttonsRight = posX + mainButton.getMeasuredWidth();

        for (int i = 0; i < buttonsCount; i++) {
            FloatingActionButton child = childButtons.get(i);
            Button childLabel = childLabels.get(i);

            // Continuing the example, with bottom 1000 the main button spans 856 to 968; an 80 px
            // item then gets bottom 856 - 32 = 824 and top 744, and is centered with offset (112 -
            // 80) / 2 = 16.
            int childBottom = previousItemTop - (SPACING - LOLLIPOP_PADDING);
            posY = childBottom - child.getMeasuredHeight();
            int childWidth = child.getMeasuredWidth();
            int childOffset = (mainButton.getMeasuredWidth() - childWidth) / 2;
            child.layout(buttonsRight - childWidth - childOffset, posY, buttonsRight - childOffset,
                    childBottom);
            // The label sits SPACING to the left of its item and is centered vertically on it.
            childLabel.layout(child.getLeft() - childLabel.getMeasuredWidth() - SPACING,
                    child.getTop() + (child.getMeasuredHeight() - childLabel
                            .getMeasuredHeight()) / 2,
                    child.getLeft() - SPACING,
                    child.getTop() + (child.getMeasuredHeight() - childLabel
                            .getMeasuredHeight()) / 2 + childLabel.getMeasuredHeight());

            previousItemTop = posY;
            // A closed menu outside any animation parks each item translated down by bottom minus
            // its top, pushing it below its laid-out position.
            if (!animating && !opened) {
                child.setTranslationY(bottom - child.getTop());
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {

        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // The open flag is restored from the bundle and the parent's state is unwrapped from
            // it; any other state type goes to the parent unchanged.
            opened = bundle.getBoolean("mOpen");
            state = bundle.getParcelable("instanceState");
        }

        super.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        bundle.putBoolean("mOpen", opened);

        return bundle;
    }

    /**
     * Opening an already open menu runs no animation but still reports true to the toggle listener
     * straight away.
     */
    public void open() {
        if (!opened) {
            opened = true;
            animateOpen();
        } else {
            if (onMenuToggleListener != null) {
                onMenuToggleListener.onToggle(true);
            }
        }
    }

    @Override
    public void setBackground(final Drawable background) {
        // Only ColorDrawable is accepted because the fade animators change the background's alpha;
        // any other drawable throws IllegalArgumentException.
        if (background instanceof ColorDrawable) {
            super.setBackground(background);
        } else {
            throw new IllegalArgumentException(
                    "floating only support color background");
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    public void setOnMenuToggleListener(OnMenuToggleListener onMenuToggleListener) {
        this.onMenuToggleListener = onMenuToggleListener;
    }

    public void show() {
        mainButton.setVisibility(VISIBLE);
        showMainAnimators.start();
    }

    public void toggle() {
        if (!opened) {
            open();
        } else {
            close();
        }
    }

}
