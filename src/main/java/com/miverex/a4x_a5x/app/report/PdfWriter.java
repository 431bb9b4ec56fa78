package com.miverex.a4x_a5x.app.report;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import com.miverex.a4x_a5x.app.logging.DateUtils;
import org.apache.c.g.d_2;
import org.apache.c.g.e_2;
import org.apache.c.g.f_2;
import org.apache.c.g.g_2;

public class PdfWriter {

    private static class Bookmark {
        private org.apache.c.g.g.d.a.a_2 destination;
        private String title;

        public Bookmark(String title, org.apache.c.g.g.d.a.a_2 destination) {
            this.title = title;
            this.destination = destination;
        }

        public org.apache.c.g.g.d.a.a_2 getDestination() {
            return destination;
        }

        public String getTitle() {
            return title;
        }
    }

    private static class EmbeddedFile {
        public String description;
        public InputStream dataStream;
        public String name;
        public int size;

        public EmbeddedFile(String name, String description, byte[] data) {
            this.name = name;
            this.description = description;
            this.dataStream = new ByteArrayInputStream(data);
            this.size = data.length;
        }
    }

    public interface ProgressListener {
        void onPage(int page, int count) throws IOException;
    }

    private org.apache.c.g.a_2 document = null;
    private f_2 currentPage = null;
    private float offsetX = 0.0f;

    private float fontSize = 12.0f;
    private g_2 contentStream = null;

    private float y = 0;
    private float measuredHeight = 0f;
    private boolean measuring = false;
    private float savedY = 0;

    private LinkedList<EmbeddedFile> attachments = new LinkedList<>();
    private LinkedList<g_2> contentStreams = new LinkedList<>();
    private LinkedList<Bookmark> bookmarks = new LinkedList<>();
    private float topMargin;

    public PdfWriter() {
        // topMargin is 2/19 of the bOC width; a width of 190 gives 20.
        topMargin = 2.0f * org.apache.c.g.a.i.bOC.getWidth() / 19.0f;
        document = new org.apache.c.g.a_2();
    }

    private f_2 ensurePage() {
        if (currentPage == null) {
            addPage();
        }

        return currentPage;
    }

    private g_2 ensureContentStream() throws IOException {
        ensurePage();
        if (contentStream == null) {
            contentStream = new g_2(document, currentPage);
            // Streams are recorded in creation order, one per page drawn on; finish() closes them
            // and forEachPage relies on this order.
            contentStreams.add(contentStream);
        }

        return contentStream;
    }

    private void writeAttachments() throws IOException {
        e_2 efTree = new e_2();
        Map<String, org.apache.c.g.a.a.a_2> names = new HashMap<>();

        for (EmbeddedFile ef : attachments) {
            org.apache.c.g.a.a.a_2 fileSpec = new org.apache.c.g.a.a.a_2();
            fileSpec.cc(ef.name);
            org.apache.c.g.a.a.b embeddedFile = new org.apache.c.g.a.a.b(document, ef.dataStream);
            embeddedFile.cd(ef.description);
            embeddedFile.setSize(ef.size);
            embeddedFile.d(DateUtils.currentCalendar());
            fileSpec.a(embeddedFile);
            names.put(ef.name, fileSpec);
        }

        // Attachments are keyed by name, so a repeated name keeps only the last file.
        efTree.d(names);

        d_2 nameDict = new d_2(document.aaN());
        nameDict.a(efTree);
        document.aaN().a(nameDict);
    }

    private void writeBookmarks() {
        org.apache.c.g.g.d.b.a_2 outlines = new org.apache.c.g.g.d.b.a_2();
        // Outline items follow the order in which bookmarks were added.
        document.aaN().a(outlines);

        for (Bookmark bookmark : bookmarks) {
            org.apache.c.g.g.d.b.b outlineItem = new org.apache.c.g.g.d.b.b();
            outlineItem.setTitle(bookmark.getTitle());
            outlineItem.a(bookmark.getDestination());
            outlines.a(outlineItem);
        }
    }

    private void drawTextBlock(WrappedText text, float x, float y, boolean moveCursor, boolean addBookmark) throws IOException {
        g_2 contentStream = ensureContentStream();

        float h = text.getHeight();
        // NaN y means "at the cursor": the first baseline sits one line height below it.
        if (Float.isNaN(y)) {
            y = this.y - h;
        }

        // Bookmarks are skipped while measuring, so a measured block does not add duplicate
        // outline entries.
        if (!measuring && addBookmark) {
            org.apache.c.g.g.d.a.h destination = new org.apache.c.g.g.d.a.h();
            // The bookmark target is 10 units above the top of the text, truncated to an int.
            int top = (int) (y + h + 10f);
            destination.c(currentPage);
            destination.setTop(top);
            bookmarks.add(new Bookmark(text.getText(), destination));
        }

        float x0 = x;
        // Each wrapped line after the first drops by h plus this gap; with h = 10, the second
        // baseline sits 16.6 below the first.
        float advance = 6.6000004f;
        boolean first = true;

        for (WrappedText line : text.wrap()) {
            if (!first) {
                y -= advance;
            }
            first = false;
            if (!measuring) {
                contentStream.a(line.getFont(), line.getSize());
                contentStream.abj();
                contentStream.v(x0, y);
                contentStream.c(line.getColor());
                contentStream.bX(line.getText());
                contentStream.abk();
                if (line.isUnderline()) {
                    float lineWidth = line.getWidth();
                    contentStream.b(line.getColor());
                    // The underline is drawn half a line height above the baseline.
                    contentStream.h(x0, (float) (y + h / 2.0), x0 + lineWidth, (float) (y + h / 2.0));
                }
            }
            y -= h;
        }

        // The cursor moves even while measuring, which is what lets endMeasure compute the height.
        if (moveCursor) {
            this.y = y;
        }
    }

    public float getTopMargin() {
        return topMargin;
    }

    public PdfWriter addPage() {
        return addPageWithSize(null);
    }

    public PdfWriter beginMeasure() {
        ensurePage();
        // A nested beginMeasure is ignored, so the outer savedY is kept.
        if (!measuring) {
            savedY = y;
            measuredHeight = 0;
            measuring = true;
        }
        return this;
    }

    public PdfWriter endMeasure() {
        if (measuring) {
            // The cursor only moves down, so the height is savedY minus y; for example, 700 - 640
            // = 60. The cursor is then restored.
            measuredHeight = savedY - y;
            y = savedY;
            measuring = false;
        }
        return this;
    }

    public float getMeasuredHeight() {
        return measuredHeight;
    }

    public float getY() {
        // The first page is created lazily, so y holds a valid position only after ensurePage.
        ensurePage();
        return y;
    }

    public org.apache.c.g.a_2 getDocument() {
        return document;
    }

    public PdfWriter finish() throws IOException {
        // Every content stream is closed before attachments and the outline are added to the
        // document.
        for (g_2 c : contentStreams) {
            c.close();
        }
        if (!attachments.isEmpty()) {
            writeAttachments();
        }
        if (!bookmarks.isEmpty()) {
            writeBookmarks();
        }

        return this;
    }

    public org.apache.c.g.a_2 build() throws IOException {
        finish();

        return document;
    }

    public void setTopMargin(float v) {
        topMargin = v;
    }

    public PdfWriter moveDown(float distance) {
        ensurePage();
        y -= distance;
        return this;
    }

    public PdfWriter setY(float y) {
        ensurePage();
        this.y = y;
        return this;
    }

    public PdfWriter fillRect(float x, float y, float width, float height, boolean moveCursor) throws IOException {
        if (moveCursor) {
            ensurePage();
        }
        g_2 contentStream = ensureContentStream();

        y = Float.isNaN(y) ? this.y : y;

        contentStream.g(x, y - height, width, height);
        contentStream.fill();
        contentStream.Xx();

        if (moveCursor) {
            this.y -= height;
        }

        return this;
    }

    public PdfWriter drawLine(float startX, float startY, float endX, float endY, float width) throws IOException {
        g_2 contentStream = ensureContentStream();

        // With NaN y, the stroke is centred half its width below the cursor, so its top edge
        // touches the cursor.
        startY = Float.isNaN(startY) ? y - width / 2.0f : startY;
        endY = Float.isNaN(endY) ? y - width / 2.0f : endY;

        if (!measuring) {
            contentStream.setLineWidth(width);
            contentStream.h(startX, startY, endX, endY);
        }

        return this;
    }

    public PdfWriter drawBlock(Block block, float x, float y, float width, float height, boolean moveCursor) throws IOException {
        ensureContentStream();
        y = Float.isNaN(y) ? this.y : y;
        height = Float.isNaN(height) ? block.getHeight() : height;
        // A block that would extend below the page bottom (y = 0) starts on a new page at its top.
        // A NaN height skips this check.
        if (!Float.isNaN(height) && (y - height < 0)) {
            addPage();
            y = this.y;
            ensureContentStream();
        }

        float blockHeight = block.draw(this, x, y, width, height);
        if (moveCursor) {
            // The cursor advances by the height the block returns, not by the requested height.
            this.y -= blockHeight;
        }

        return this;
    }

    public PdfWriter drawImage(ImageBlock image, float x, float y, float width, float height, boolean moveCursor) throws IOException {
        g_2 contentStream = ensureContentStream();

        // set width and height based on input
        if (width < 0f && height < 0f) {
            // use defaults
            width = image.getWidth();
            height = image.getHeight();
        } else if (width < 0f) {
            // adjust width based on desired height
            width = image.getWidth() * (height / image.getHeight());
        } else if (height < 0f) {
            // adjust height based on desired width
            height = image.getHeight() * (width / image.getWidth());
        }

        // With NaN y, the image's top edge sits at the cursor, and moveCursor leaves the cursor at
        // the image's bottom.
        y = Float.isNaN(y) ? this.y - height : y;

        if (!measuring) {
            contentStream.a(image.getDrawable(), x, y, width, height);
        }

        if (moveCursor) {
            this.y = y;
        }

        return this;
    }

    public PdfWriter writeText(WrappedText text, float x, float y, boolean moveCursor) throws IOException {
        return writeTextBlock(text, x, y, moveCursor, false);
    }

    public PdfWriter writeTextBlock(WrappedText text, float x, float y, boolean moveCursor, boolean addBookmark) throws IOException {
        drawTextBlock(text, x, y, moveCursor, addBookmark);

        return this;
    }

    public PdfWriter writeRightText(WrappedText text, float x, float y, boolean moveCursor) throws IOException {
        return writeCenteredTextBlock(text, x, y, moveCursor, false);
    }

    public PdfWriter writeRightAlignedText(WrappedText text, float x, float y, boolean moveCursor) throws IOException {
        return writeRightTextBlock(text, x, y, moveCursor, false);
    }

    public PdfWriter writeCenteredTextBlock(WrappedText text, float x, float y, boolean moveCursor, boolean addBookmark) throws IOException {
        // Centring uses the unwrapped width, so it matches the drawn text only when the text fits
        // on one line.
        float alignedX = x - text.getWidth() / 2.0f;
        drawTextBlock(text, alignedX, y, moveCursor, addBookmark);

        return this;
    }

    public PdfWriter writeRightTextBlock(WrappedText text, float x, float y, boolean moveCursor, boolean addBookmark) throws IOException {
        float alignedX = x - text.getWidth();
        drawTextBlock(text, alignedX, y, moveCursor, addBookmark);

        return this;
    }

    public PdfWriter drawImageCentered(ImageBlock image, float x, float y, float width, float height, boolean moveCursor) throws IOException {
        g_2 contentStream = ensureContentStream();

        // set width and height based on input
        if (width < 0f && height < 0f) {
            // use defaults
            width = image.getWidth();
            height = image.getHeight();
        } else if (width < 0f) {
            // adjust width based on desired height
            width = image.getWidth() * (height / image.getHeight());
        } else if (height < 0f) {
            // adjust height based on desired width
            height = image.getHeight() * (width / image.getWidth());
        }

        // adjust x based on new half width
        x = x - width / 2.0f;

        y = Float.isNaN(y) ? this.y - height : y;

        contentStream.a(image.getDrawable(), x, y, width, height);

        if (moveCursor) {
            this.y = y;
        }

        return this;
    }

    public PdfWriter addAttachment(String name, String description, byte[] bytes) {
        attachments.add(new EmbeddedFile(name, description, bytes));

        return this;
    }

    /**
     * Calls a listener for every page.
     */
    public PdfWriter forEachPage(ProgressListener listener) throws IOException {
        if (listener == null) return this;

        f_2 currentPage = this.currentPage;
        g_2 contentStream = this.contentStream;
        float y = this.y;

        // Pages are paired with content streams by index. State is saved above and restored below,
        // so drawing inside the listener leaves the cursor and page unchanged.
        for (int index = 0; index < contentStreams.size(); ++index) {
            this.currentPage = document.lj(index);
            this.contentStream = contentStreams.get(index);

            // Page numbers passed to the listener start at 1.
            listener.onPage(index + 1, document.aaR());
        }

        this.currentPage = currentPage;
        this.contentStream = contentStream;
        this.y = y;

        return this;
    }

    public PdfWriter setColor(org.apache.c.h.a.a_2 color) throws IOException {
        g_2 contentStream = ensureContentStream();
        contentStream.b(color);
        contentStream.c(color);
        return this;
    }

    public PdfWriter addPageWithSize(org.apache.c.g.a.i size) {
        if (size == null) {
            if (currentPage == null) {
                size = org.apache.c.g.a.i.bOC;
            } else {
                // New pages reuse the current page's size, and the first page uses bOC.
                size = currentPage.abf();
            }
        }

        currentPage = new f_2(size);
        document.a(currentPage);
        // Dropping the stream makes the next drawing open a fresh one on the new page, while the
        // old one stays in contentStreams for finish() to close.
        if (contentStream != null) {
            contentStream = null;
        }

        // top of page and moving down, y is measured as the distance from page bottom
        y = size.YK() - topMargin;
        savedY = size.YK() - topMargin;

        return this;
    }
}
