/*
 * Splits a Latin-1 string into lines no wider than maxWidth in a given font and size. Each line is
 * returned as a WrappedText of its own, with the same font, size, colour, width and underline
 * flag. wrap splits on single spaces and feeds the words through addWord, which builds lines in
 * the currentLine field, and breakWord cuts words wider than a line into hyphenated pieces. Widths
 * come from the font's metrics in thousandths of the font size, and getHeight gives the cap height
 * that PdfWriter uses as its line step.
 */
package com.miverex.a4x_a5x.app.report;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WrappedText {

    public static final org.apache.pdfbox.pdmodel.font.PDFont regularFont = org.apache.pdfbox.pdmodel.font.PDType1Font.HELVETICA;
    public static final org.apache.pdfbox.pdmodel.font.PDFont boldFont = org.apache.pdfbox.pdmodel.font.PDType1Font.HELVETICA_BOLD;

    private final org.apache.pdfbox.pdmodel.font.PDFont font;
    private final float fontSize;
    private final java.awt.Color color;
    private final float maxWidth;
    private final String text;
    /**
     * Scratch line built during wrap and reset at the start of each call.
     */
    private String currentLine;
    private boolean underline;

    public WrappedText(CharSequence text, org.apache.pdfbox.pdmodel.font.PDFont font, float fontSize) {
        this(text, font, fontSize, java.awt.Color.BLACK);
    }

    public WrappedText(CharSequence text, org.apache.pdfbox.pdmodel.font.PDFont font, float fontSize, java.awt.Color color) {
        this(text.toString(), font, fontSize, color);
    }

    public WrappedText(String text, org.apache.pdfbox.pdmodel.font.PDFont font, float fontSize) {
        this(text, font, fontSize, java.awt.Color.BLACK);
    }

    public WrappedText(String text, org.apache.pdfbox.pdmodel.font.PDFont font, float fontSize, java.awt.Color color) {
        // By default the width is the A4 page width minus ReportFormats.margin on each side.
        this(text, font, fontSize, color, org.apache.pdfbox.pdmodel.common.PDRectangle.A4.getWidth() - ReportFormats.margin * 2.0f);
    }

    /**
     * Characters outside Latin-1 are replaced before any measuring, so width checks see the text
     * as it will be drawn.
     */
    public WrappedText(String text, org.apache.pdfbox.pdmodel.font.PDFont font, float fontSize, java.awt.Color color, float maxWidth) {
        this.text = toLatin1(text);
        this.font = font;
        this.fontSize = fontSize;
        this.color = color;
        this.maxWidth = maxWidth;
    }

    /**
     * Used for wrapped lines: the text is already converted, so toLatin1 is skipped, and the
     * underline flag is carried over.
     */
    private WrappedText(String text, org.apache.pdfbox.pdmodel.font.PDFont font, float fontSize, java.awt.Color color, float maxWidth, boolean underline) {
        this.text = text;
        this.font = font;
        this.fontSize = fontSize;
        this.color = color;
        this.maxWidth = maxWidth;
        this.underline = underline;
    }

    /**
     * Moves characters one at a time into accum while accum plus a hyphen measures within
     * maxWidth. If characters remain, accum is emitted with a hyphen as a full line and the loop
     * starts again. The last piece, without a hyphen, is returned to become the current line.
     */
    private String breakWord(String word, List<WrappedText> lines) throws IOException {
        String accum = "";
        while (word.length() > 0) {
            accum = "";
            while (measureWidth(accum + "-") <= maxWidth && word.length() > 0) {
                accum += word.substring(0, 1);
                word = word.substring(1);
            }
            if (word.length() > 0) {
                // the word won't fit on the line
                // flush current line
                // make a new line and continue with the rest of the word
                accum += "-";
                lines.add(new WrappedText(accum, font, fontSize, color, maxWidth, underline));
            }
        }

        return accum;
    }

    /**
     * Font widths are in thousandths of the font size, so a width of 500 at 12 points is 6.
     */
    private float measureWidth(String text) throws IOException {
        return font.getStringWidth(text) / 1000.0f * fontSize;
    }

    // replaces every code point outside Latin-1 with '_'
    private static String toLatin1(String text) {
        int len = text.length();
        StringBuilder sb = new StringBuilder();
        // Steps by code point, so a surrogate pair becomes one '_' rather than two.
        for (int cpi = 0; cpi < len; ) {
            final int cp = text.codePointAt(cpi);
            cpi += Character.charCount(cp);
            if (cp <= 0xFF) {
                sb.appendCodePoint(cp);
            } else {
                sb.append('_');
            }
        }

        return sb.toString();
    }

    private void addWord(String word, List<WrappedText> lines) throws IOException {
        // A word that fits joins the current line. Otherwise an oversize current line is first
        // broken with hyphens, and a non-empty line is flushed so the word starts a new one. An
        // empty line simply takes the word, even one that is itself too wide, and it is broken on
        // the next call or in wrap.
        if (measureWidth(currentLine + word) > maxWidth) {
            // the word won't fit on the line
            if (measureWidth(currentLine) > maxWidth) {
                // the current line can't fit on a line,
                // so break it down into several lines
                currentLine = breakWord(currentLine, lines);
                if (measureWidth(currentLine + word) > maxWidth) {
                    // make a new line and continue with this word
                    lines.add(new WrappedText(currentLine, font, fontSize, color, maxWidth, underline));
                    currentLine = word;
                } else {
                    // continue the current line with this word
                    currentLine += word;
                }
            } else if (!currentLine.isEmpty()) {
                // flush current line
                // make a new line and continue with this word
                lines.add(new WrappedText(currentLine, font, fontSize, color, maxWidth, underline));
                currentLine = word;
            } else {
                currentLine = word;
            }
        } else {
            // continue the current line with this word
            currentLine += word;
        }
    }

    public org.apache.pdfbox.pdmodel.font.PDFont getFont() {
        return font;
    }

    public java.awt.Color getColor() {
        return color;
    }

    public boolean isUnderline() {
        return underline;
    }

    public WrappedText[] wrap() throws IOException {
        final List<WrappedText> lines = new ArrayList<>();

        currentLine = "";
        // Consecutive spaces give empty words, which keep the extra spaces in the line; empty text
        // gives no lines at all.
        for (String word : text.split(" ")) {
            // The separating space is added before the word is placed, so a line that addWord
            // flushes ends with that space.
            if (!currentLine.isEmpty()) {
                currentLine += " ";
            }
            addWord(word, lines);
        }

        if (!currentLine.isEmpty()) {
            // The last line may still be too wide, as when the text is one long word, so it is
            // broken before being added.
            if (measureWidth(currentLine) > maxWidth) {
                currentLine = breakWord(currentLine, lines);
            }
            if (!currentLine.isEmpty()) {
                lines.add(new WrappedText(currentLine, font, fontSize, color, maxWidth, underline));
            }
        }

        return lines.toArray(new WrappedText[0]);
    }

    public WrappedText setUnderline(boolean underline) {
        this.underline = underline;
        return this;
    }

    /**
     * Cap height, not full line height: a cap height of 700 at 10 points gives 7.
     */
    public float getHeight() {
        return font.getFontDescriptor().getCapHeight() / 1000.0f * fontSize;
    }

    public float getSize() {
        return fontSize;
    }

    public String getText() {
        return text;
    }

    /**
     * Width of the whole text on one line, unwrapped; PdfWriter aligns centred and right-aligned
     * text by it.
     */
    public float getWidth() throws IOException {
        return font.getStringWidth(text) / 1000.0f * fontSize;
    }
}
