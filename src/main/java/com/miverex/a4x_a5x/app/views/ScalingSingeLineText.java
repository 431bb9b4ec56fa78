/*
 * Text view that shrinks its font one pixel at a time until the last line is no longer ellipsized
 * and the lines fit the height constraint, then marks line breaks that fall inside a word with
 * "-". onMeasure drives the work. When the measure spec size changes, it restores the size kept in
 * originalTextSize and measures again. That nested pass calls shrinkIfEllipsized and then
 * addLineHyphens. isAdjustingSize stops the remeasures inside shrinkTextToFit from re-entering
 * that logic, and setText and setTextSize keep originalTextSize as the full size to return to.
 */
package com.miverex.a4x_a5x.app.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * TV that automatically resizes text to fit within its bounds and adds hyphens when necessary.
 */
public class ScalingSingeLineText extends TextView {
    /**
     * Reused buffer of line end offsets handed to hyphenateAtLineEnds; it is cleared before each
     * fill.
     */
    private ArrayList<Integer> lineEndIndices = new ArrayList<>();
    /**
     * True while shrinkTextToFit is remeasuring, so onMeasure then does only the superclass
     * measure.
     */
    private boolean isAdjustingSize;
    /**
     * Unshrunk text size in pixels that onMeasure and setText restore before fitting again.
     */
    private Float originalTextSize;
    /**
     * Spec sizes of the last pass that restored originalTextSize; a change in either one triggers
     * a new restore and fit.
     */
    private int lastMeasuredWidth;
    private int lastMeasuredHeight;

    public ScalingSingeLineText(Context context) {
        this(context, null);
    }

    public ScalingSingeLineText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public ScalingSingeLineText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setEllipsize(TextUtils.TruncateAt.END);
        // Short-circuiting keeps getMaxLines, added in Jelly Bean, from running on older versions;
        // when maxLines reports no limit the view is forced to one line.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN ||
                getMaxLines() < 0 || getMaxLines() == Integer.MAX_VALUE) {
            setSingleLine(true);
        }
        // Seeded with the inflated size so the first onMeasure has a size to restore.
        originalTextSize = getTextSize();
    }

    /**
     * Adds hyphens (e.g. "-") at line breaks that fall inside a word.
     */
    private void addLineHyphens(Layout layout) {
        if (layout != null) {
            int lineCount = layout.getLineCount();
            CharSequence text = getText();
            // Single-line layouts have no breaks to hyphenate.
            if (lineCount > 1 && text != null) {
                // add indices of line end positions of the current layout
                lineEndIndices.clear();
                for (int i = 0; i < lineCount; i++) {
                    lineEndIndices.add(layout.getLineEnd(i));
                }
                String newText = hyphenateAtLineEnds(lineEndIndices, text.toString());
                // Calls super.setText so the override does not reset the text size that was just
                // fitted.
                super.setText(newText, BufferType.NORMAL);
            }
        }
    }

    /**
     * Shrinks text size if the text has been ellipsized or is taller than the available height.
     */
    private void shrinkIfEllipsized(Layout layout, int widthMeasureSpec, int heightMeasureSpec) {
        if (layout == null || layout.getLineCount() <= 0) {
            return;
        }
        int lineCount = layout.getLineCount();
        // Only the last line is checked, since with END truncation that is where an ellipsis
        // appears.
        boolean shouldShrink = layout.getEllipsisCount(lineCount - 1) > 0;
        boolean isTooBig;
        if (!shouldShrink) {
            // A spec size of 0 counts as no height limit; e.g. 3 lines at a 20px line height give
            // 60px, which exceeds a 50px spec and triggers shrinking.
            float heightConstraint = MeasureSpec.getSize(heightMeasureSpec);
            float textHeight = getLineCount() * getLineHeight();
            isTooBig = heightConstraint > 0 && textHeight > heightConstraint;
            shouldShrink = isTooBig;
        }
        if (shouldShrink) {
            shrinkTextToFit(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Shrink text size and re-measure to fit view size.
     */
    private void shrinkTextToFit(int widthMeasureSpec, int heightMeasureSpec) {
        float textSize;
        isAdjustingSize = true;
        while (getLayout() != null && getLayout().getLineCount() > 0) {
            int lineCount = getLayout().getLineCount();
            boolean hasEllipsis = getLayout().getEllipsisCount(lineCount - 1) > 0;
            textSize = getTextSize();
            // An ellipsized last line at a positive size always shrinks; otherwise the size drops
            // only while the lines overflow the height, so the loop ends at the first size that
            // fits or at 0.
            if ((hasEllipsis && textSize > 0)) {
                if (originalTextSize == null) {
                    originalTextSize = textSize;
                }
            } else {
                boolean isTooBig;
                if (textSize > 0) {
                    float heightConstraint = MeasureSpec.getSize(heightMeasureSpec);
                    float textHeight = getLineCount() * getLineHeight();
                    isTooBig = heightConstraint > 0 && textHeight > heightConstraint;
                } else isTooBig = false;
                if (isTooBig) {
                    if (originalTextSize == null) {
                        originalTextSize = textSize;
                    }
                } else break;
            }
            // Goes through super so originalTextSize keeps the full size; the remeasure lets the
            // next check see the new layout.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize - 1);
            // re-measure
            measure(widthMeasureSpec, heightMeasureSpec);
        }
        isAdjustingSize = false;
    }

    /**
     * Inserts "-" before the last character of each line, moving that character to the next line,
     * for as long as that character is a letter. Assumes values of indices are in ascending order.
     */
    public String hyphenateAtLineEnds(ArrayList<Integer> indices, String source) {
        // Example: "abcdef" with line ends 3 and 6 gives index 3, where 'c' is a letter, so target
        // becomes "ab-", source "cdef" and offset 2; the next index is 6-2=4, which is not below
        // length 4, so the result is "ab-cdef". The loop stops at the first end that reaches the
        // text end or follows a non-letter.
        String target = "";
        int offset = 0;
        for (int lineEnd : indices) {
            int index = lineEnd - offset;
            if (source.length() <= index || !Character.isLetter(source.charAt(index - 1))) {
                break;
            }
            target += source.substring(0, index - 1) + "-";
            source = source.substring(index - 1, index) + source.substring(index, source.length());
            // The carried character shifts later offsets by one, so the next index is counted from
            // just before this line end.
            offset = lineEnd - 1;
        }
        return target + source;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!isAdjustingSize) {
            // There is nothing to fit before a width is known.
            if (MeasureSpec.getSize(widthMeasureSpec) <= 0) {
                return;
            }
            // When the spec changed, the fit starts over from the full size; the nested measure
            // finds matching last sizes and takes the else branch.
            if (originalTextSize != null &&
                    (lastMeasuredWidth != MeasureSpec.getSize(widthMeasureSpec) ||
                            lastMeasuredHeight != MeasureSpec.getSize(heightMeasureSpec))) {
                lastMeasuredWidth = MeasureSpec.getSize(widthMeasureSpec);
                lastMeasuredHeight = MeasureSpec.getSize(heightMeasureSpec);
                super.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
                measure(widthMeasureSpec, heightMeasureSpec);
            } else {
                // Shrinking first places hyphens at the breaks of the final size.
                shrinkIfEllipsized(getLayout(), widthMeasureSpec, heightMeasureSpec);
                addLineHyphens(getLayout());
            }
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Skipping identical text avoids resetting the fitted size and a new layout pass.
        if (text != null) {
            if (text.equals(getText())) {
                return;
            }
        } else if (getText() == null) {
            return;
        }
        // New text starts from the full size, so an earlier shrink does not carry over.
        if (originalTextSize != null) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            super.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_FULL);
        }
        super.setText(text, type);
        requestLayout();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        Context c = getContext();
        Resources r = c == null ? Resources.getSystem() : c.getResources();
        // Stored in pixels, e.g. 14sp at a scaled density of 2 gives 28px, so later restores can
        // use COMPLEX_UNIT_PX.
        originalTextSize = TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
    }
}
