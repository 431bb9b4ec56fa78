/*
 * Stand-in for a part of the host: Robolectric cannot run android.graphics.pdf.PdfDocument (its
 * native document is never created, so startPage throws "document is closed!"). This shadow,
 * registered for the whole app in robolectric.properties, gives each page a canvas that records
 * the text drawn on it at its place, and writes those texts into a real PDF through PDFBox.
 * Shapes and images are drawn on the page's bitmap only.
 */
package stubs.pdf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.pdf.PdfDocument;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    private final PDDocument document = new PDDocument();

    /**
     * A page's canvas that keeps each drawn text with its position on the page. It follows its
     * own translations, which are all the reports use, so the clip bounds it gives are the page
     * in the translated coordinates.
     */
    static final class RecordingCanvas extends Canvas {
        private final List<Object[]> texts = new ArrayList<>();
        private final Deque<float[]> saved = new ArrayDeque<>();
        private final int width, height;
        private float dx, dy;

        RecordingCanvas(int width, int height) {
            super(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
            this.width = width;
            this.height = height;
        }

        @Override
        public int save() {
            saved.push(new float[] {dx, dy});
            return super.save();
        }

        @Override
        public void restore() {
            float[] offset = saved.pop();
            dx = offset[0];
            dy = offset[1];
            super.restore();
        }

        @Override
        public void translate(float x, float y) {
            dx += x;
            dy += y;
            super.translate(x, y);
        }

        @Override
        public boolean getClipBounds(Rect bounds) {
            // Ignores any clipRect calls, unlike Canvas, which gives the current clip; only
            // translations shift these bounds.
            bounds.set((int) -dx, (int) -dy, (int) (width - dx), (int) (height - dy));
            return true;
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            super.drawText(text, x, y, paint);
            texts.add(new Object[] {text, x + dx, y + dy, paint.getTextSize(), paint.getColor()});
        }
    }

    /**
     * Unlike PdfDocument, which throws when a page is started before the previous one is finished,
     * this stub starts a new page regardless.
     */
    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo pageInfo) {
        return ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                ClassParameter.from(Canvas.class, new RecordingCanvas(pageInfo.getPageWidth(), pageInfo.getPageHeight())),
                ClassParameter.from(PdfDocument.PageInfo.class, pageInfo));
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
        int height = page.getInfo().getPageHeight();
        PDPage pdfPage = new PDPage(new PDRectangle(page.getInfo().getPageWidth(), height));
        document.addPage(pdfPage);
        try (PDPageContentStream content = new PDPageContentStream(document, pdfPage)) {
            for (Object[] text : ((RecordingCanvas) page.getCanvas()).texts) {
                int color = (Integer) text[4];
                content.setNonStrokingColor(Color.red(color), Color.green(color), Color.blue(color));
                content.beginText();
                content.setFont(PDType1Font.HELVETICA, (Float) text[3]);
                content.newLineAtOffset((Float) text[1], height - (Float) text[2]);
                // the standard font holds Latin-1 only
                content.showText(((String) text[0]).replaceAll("[^\\u0020-\\u00ff]", "?"));
                content.endText();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        document.save(out);
    }

    @Implementation
    protected void close() {
        try {
            document.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
