/*
 * Lays out one line of text built from segments of different sizes and vertical alignments, parsed
 * from a small markup in which "$^" raises the level, "$_" lowers it and "$$" is a literal dollar.
 * parseMarkup splits the text at each level change into WrappedText segments sized by
 * scaleForLevel and aligned by alignmentForLevel. addSegment keeps height at the tallest segment,
 * and draw writes the segments left to right, offsetting each through alignOffset against that
 * height.
 */
package com.miverex.a4x_a5x.app.report;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public class LabelLayout implements Block 
{
    public static enum Alignment {
        Super,
        Center,
        Sub
    }
    
    private class Segment {
        public WrappedText text;
        public Alignment alignment;

        public Segment(WrappedText text, Alignment alignment)
        {
            this.text = text;
            this.alignment = alignment;
        }
    }
    
    /**
     * Sub keeps the base position, Super adds all the spare height and Center half of it; with a
     * height of 10 and a 5-high segment, Center adds 2.5 and Super adds 5.
     */
    private float alignOffset(WrappedText segment, Alignment alignment, float top)
    {
        float extra = height - segment.getHeight();
        if (extra != 0) {
            if (alignment == Alignment.Sub) {
                return top;
            }
            float offset = 0;
            switch (alignment) {
                case Super:
                    offset = extra;
                    break;
                case Center:
                    offset = extra / 2;
                    break;
                case Sub:
                    return top;
            }
            return top + offset;
        }
        return top;
    }
    
    private float height = 0;
    private List<Segment> segments = new LinkedList<Segment>();
    
    public static LabelLayout parseMarkup(String markup, float size, org.apache.pdfbox.pdmodel.font.PDFont font)
    {
        // code is 0 for plain text and 1 just after a '$'.
        int code = 0;
        StringBuilder currentText = new StringBuilder();
        LabelLayout result = new LabelLayout();
        int level = 0;
        
        for (char current: markup.toCharArray()) {
            switch (code) {
                case 0:
                    if (current == '$') {
                        code = 1;
                    } else {
                        currentText.append(current);
                    }
                    break;
                case 1:
                    if (current == '$') {
                        currentText.append('$');
                        code = 0;
                        break;
                    }
                    // Any character after '$' other than '$', '^' or '_' is dropped together with
                    // the '$'.
                    switch (current) {
                        case '^':
                            // Text gathered so far is flushed at the old level before the level
                            // changes; empty text makes no segment.
                            if (currentText.length() > 0) {
                                result.addSegment(
                                    new WrappedText(currentText.toString(), font, 
                                        scaleForLevel(size, level)), 
                                    alignmentForLevel(level));
                                currentText = new StringBuilder();
                            }
                            level++;
                            break;
                        case '_':
                            if (currentText.length() > 0) {
                                result.addSegment(
                                    new WrappedText(currentText.toString(), font, 
                                        scaleForLevel(size, level)), 
                                    alignmentForLevel(level));
                                currentText = new StringBuilder();
                            }
                            level--;
                            break;
                    }
                    code = 0;
                    break;
            }
        }
        
        // Text after the last marker becomes the final segment.
        if (currentText.length() > 0) {
            result.addSegment(
                new WrappedText(currentText.toString(), font, scaleForLevel(size, level)), 
                alignmentForLevel(level));
        }
        return result;                
    }
    
    private static float scaleForLevel(float size, int level)
    {
        // Each level away from zero halves the size: 12pt is 6pt at level ±1 and 3pt at ±2.
        return (float) (size / Math.pow(2, Math.abs(level)));
    }
    
    private static Alignment alignmentForLevel(int level)
    {
        if (level == 0) {
            return Alignment.Center;
        }
        if (level > 0) {
            return Alignment.Super;
        }
        return Alignment.Sub;
    }
    
    @Override
    public float draw(PdfWriter page, float left,
            float top, float right, float bottom) throws IOException 
    {
        // The base handed to alignOffset is top − bottom, not top.
        float offset = top - bottom;
        
        for (Segment segment: segments) {
            float textTop = alignOffset(segment.text, segment.alignment, offset);
            page.writeText(segment.text, left, textTop, false);
            // Segments sit side by side, each starting where the previous one's width ends.
            left += segment.text.getWidth();
        }

        // The consumed space is reported as the given bottom, unchanged.
        return bottom;
    }

    public LabelLayout addSegment(WrappedText text, Alignment alignment)
    {
        // height only grows, so getHeight returns the tallest segment added.
        height = Math.max(height, text.getHeight());
        segments.add(new Segment(text, alignment));
        return this;
    }
    
    @Override
    public float getHeight()
    {
        return height;
    }
    
    public float getWidth() throws IOException
    {
        float result = 0;
        for (Segment segment: segments) {
            result += segment.text.getWidth();
        }
        return result;
    }
}
