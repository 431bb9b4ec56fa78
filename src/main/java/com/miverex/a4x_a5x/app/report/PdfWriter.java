/*
 * Builds a PDF with PDFBox around a vertical cursor y, measured up from the page bottom. Drawing
 * calls use the cursor when their y argument is NaN, and move it down when moveCursor is true.
 * Pages and content streams are created lazily: ensurePage adds the first page, and
 * ensureContentStream opens one stream per page and records it with that page. Between
 * beginMeasure and endMeasure, calls move the cursor without drawing, so a layout's height can be
 * found and the cursor restored. Attachments and bookmarks are collected as they are added; finish
 * closes every stream and writes them into the catalog, and build calls finish and returns the
 * document.
 */
package com.miverex.a4x_a5x.app.report;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import com.miverex.a4x_a5x.app.logging.DateUtils;
import org.apache.pdfbox.pdmodel.PDDocumentNameDictionary;
import org.apache.pdfbox.pdmodel.PDEmbeddedFilesNameTreeNode;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;

public class PdfWriter {

    /**
     * Pairs an outline title with the page position it jumps to; writeBookmarks turns each one
     * into an outline item.
     */
    private static class Bookmark {
        private org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination destination;
        private String title;

        public Bookmark(String title, org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination destination) {
            this.title = title;
            this.destination = destination;
        }

        public org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination getDestination() {
            return destination;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Holds one attachment until finish; the bytes are wrapped in a stream at once, and size
     * records their length for the embedded file's size entry.
     */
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

    /**
     * Called by forEachPage with a 1-based page number and the page count, while that page is the
     * current page.
     */
    public interface ProgressListener {
        void onPage(int page, int count) throws IOException;
    }

    private org.apache.pdfbox.pdmodel.PDDocument document = null;
    private PDPage currentPage = null;
    private float offsetX = 0.0f;

    private float fontSize = 12.0f;
    private PDPageContentStream contentStream = null;

    /**
     * The cursor in PDF units from the page bottom; a new page sets it to the page top minus
     * topMargin, and drawing moves it down.
     */
    private float y = 0;
    private float measuredHeight = 0f;
    private boolean measuring = false;
    /**
     * Cursor value stored by beginMeasure and put back by endMeasure; measuredHeight is the
     * difference between the two.
     */
    private float savedY = 0;

    private LinkedList<EmbeddedFile> attachments = new LinkedList<>();
    /**
     * contentStreams and contentStreamPages are parallel lists: the stream at an index was opened
     * for the page at the same index.
     */
    private LinkedList<PDPageContentStream> contentStreams = new LinkedList<>();
    private LinkedList<PDPage> contentStreamPages = new LinkedList<>();
    private LinkedList<Bookmark> bookmarks = new LinkedList<>();
    private float topMargin;

    /**
     * The document starts with no pages; the first call that needs one adds it. For A4, whose
     * PDFBox width is about 595.28 points, the margin comes to about 62.66.
     */
    public PdfWriter() {
        // topMargin is 2/19 of the A4 width; a width of 190 gives 20.
        topMargin = 2.0f * org.apache.pdfbox.pdmodel.common.PDRectangle.A4.getWidth() / 19.0f;
        document = new org.apache.pdfbox.pdmodel.PDDocument();
    }

    /**
     * Adds the first page lazily; later calls return the page in use without adding one.
     */
    private PDPage ensurePage() {
        if (currentPage == null) {
            addPage();
        }

        return currentPage;
    }

    /**
     * Opens a stream only when none is open; addPageWithSize clears contentStream, so the first
     * draw after a page break opens a stream for the new page.
     */
    private PDPageContentStream ensureContentStream() throws IOException {
        ensurePage();
        if (contentStream == null) {
            contentStream = new PDPageContentStream(document, currentPage);
            // Streams are recorded in creation order, one per page drawn on, with their pages;
            // finish() closes them and forEachPage looks them up by page.
            contentStreams.add(contentStream);
            contentStreamPages.add(currentPage);
        }

        return contentStream;
    }

    /**
     * Builds one name-tree entry per attachment, keyed by its name, and with duplicate names the
     * HashMap keeps the last one. The name dictionary set at the end replaces any the catalog
     * held.
     */
    private void writeAttachments() throws IOException {
        PDEmbeddedFilesNameTreeNode efTree = new PDEmbeddedFilesNameTreeNode();
        Map<String, org.apache.pdfbox.pdmodel.common.filespecification.PDComplexFileSpecification> names = new HashMap<>();

        for (EmbeddedFile ef : attachments) {
            org.apache.pdfbox.pdmodel.common.filespecification.PDComplexFileSpecification fileSpec = new org.apache.pdfbox.pdmodel.common.filespecification.PDComplexFileSpecification();
            fileSpec.setFile(ef.name);
            org.apache.pdfbox.pdmodel.common.filespecification.PDEmbeddedFile embeddedFile = new org.apache.pdfbox.pdmodel.common.filespecification.PDEmbeddedFile(document, ef.dataStream);
            // The description is stored as the embedded file's subtype entry.
            embeddedFile.setSubtype(ef.description);
            embeddedFile.setSize(ef.size);
            // Every attachment gets its creation date from DateUtils.currentCalendar at the moment
            // finish runs.
            embeddedFile.setCreationDate(DateUtils.currentCalendar());
            fileSpec.setEmbeddedFile(embeddedFile);
            names.put(ef.name, fileSpec);
        }

        efTree.setNames(names);

        PDDocumentNameDictionary nameDict = new PDDocumentNameDictionary(document.getDocumentCatalog());
        nameDict.setEmbeddedFiles(efTree);
        document.getDocumentCatalog().setNames(nameDict);
    }

    /**
     * Builds a flat outline of top-level items in the order the bookmarks were added.
     */
    private void writeBookmarks() {
        org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline outlines = new org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline();
        document.getDocumentCatalog().setDocumentOutline(outlines);

        for (Bookmark bookmark : bookmarks) {
            org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem outlineItem = new org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem();
            outlineItem.setTitle(bookmark.getTitle());
            outlineItem.setDestination(bookmark.getDestination());
            outlines.addLast(outlineItem);
        }
    }

    /**
     * Places the first baseline at y, or at the cursor minus the cap height h when y is NaN, so
     * that the capitals' tops touch the cursor. After each line, y drops by h, and before every
     * line but the first it drops by a further 6.6000004. Example: with h 8, cursor 700 and NaN y,
     * the first line is drawn at 692 and y goes to 684. The second line is drawn at 677.4, and y
     * ends at 669.4, which becomes the cursor if moveCursor is true.
     */
    private void drawTextBlock(WrappedText text, float x, float y, boolean moveCursor, boolean addBookmark) throws IOException {
        PDPageContentStream contentStream = ensureContentStream();

        float h = text.getHeight();
        if (Float.isNaN(y)) {
            y = this.y - h;
        }

        // Only a real draw records a bookmark, so a measuring pass adds none; the destination top
        // is 10 units above the capitals' tops, truncated to an int.
        if (!measuring && addBookmark) {
            org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageXYZDestination destination = new org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageXYZDestination();
            int top = (int) (y + h + 10f);
            destination.setPage(currentPage);
            destination.setTop(top);
            bookmarks.add(new Bookmark(text.getText(), destination));
        }

        float x0 = x;
        float advance = 6.6000004f;
        boolean first = true;

        // While measuring, nothing is written, but y still steps down per line, so the measured
        // height matches a real draw.
        for (WrappedText line : text.wrap()) {
            if (!first) {
                y -= advance;
            }
            first = false;
            if (!measuring) {
                // Each line sets its own font, size and fill colour, and these stay in the
                // stream's state for later drawing.
                contentStream.setFont(line.getFont(), line.getSize());
                contentStream.beginText();
                contentStream.newLineAtOffset(x0, y);
                contentStream.setNonStrokingColor(line.getColor());
                contentStream.showText(line.getText());
                contentStream.endText();
                if (line.isUnderline()) {
                    float lineWidth = line.getWidth();
                    contentStream.setStrokingColor(line.getColor());
                    // The underline is drawn along the baseline.
                    contentStream.drawLine(x0, y, x0 + lineWidth, y);
                }
            }
            y -= h;
        }

        // Without moveCursor the text is drawn but the cursor stays where it was.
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

    /**
     * A nested call while measuring is ignored, so the first saved cursor is kept. Drawing calls
     * still open a content stream and move the cursor, but they write nothing.
     */
    public PdfWriter beginMeasure() {
        ensurePage();
        if (!measuring) {
            savedY = y;
            measuredHeight = 0;
            measuring = true;
        }
        return this;
    }

    /**
     * Example: the cursor is saved at 700 and calls leave it at 650, so measuredHeight becomes 50
     * and the cursor returns to 700. Without a matching beginMeasure this does nothing, and
     * measuredHeight keeps its last value.
     */
    public PdfWriter endMeasure() {
        if (measuring) {
            measuredHeight = savedY - y;
            y = savedY;
            measuring = false;
        }
        return this;
    }

    public float getMeasuredHeight() {
        return measuredHeight;
    }

    /**
     * The first call adds a page, so the result is that page's top-margin cursor rather than 0.
     */
    public float getY() {
        ensurePage();
        return y;
    }

    public org.apache.pdfbox.pdmodel.PDDocument getDocument() {
        return document;
    }

    /**
     * Closes every stream opened so far. Attachments and bookmarks are written only when there are
     * any, so empty lists leave the catalog's names and outline untouched.
     */
    public PdfWriter finish() throws IOException {
        for (PDPageContentStream c : contentStreams) {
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

    public org.apache.pdfbox.pdmodel.PDDocument build() throws IOException {
        finish();

        return document;
    }

    /**
     * Only affects pages added afterwards; the current page's cursor is left as it is.
     */
    public void setTopMargin(float v) {
        topMargin = v;
    }

    /**
     * A negative distance moves the cursor up. The first page is added if needed, so the move
     * starts from its top-margin cursor.
     */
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

    /**
     * Fills a rectangle hanging down from y, or from the cursor when y is NaN, to y minus height.
     * It uses the current fill colour, such as the one set by setColor or by the last text line
     * drawn.
     */
    public PdfWriter fillRect(float x, float y, float width, float height, boolean moveCursor) throws IOException {
        if (moveCursor) {
            ensurePage();
        }
        PDPageContentStream contentStream = ensureContentStream();

        y = Float.isNaN(y) ? this.y : y;

        if (!measuring) {
            contentStream.addRect(x, y - height, width, height);
            contentStream.fill();
            contentStream.closePath();
        }

        if (moveCursor) {
            // The cursor moves down by height from its own value, even when an explicit y was
            // passed.
            this.y -= height;
        }

        return this;
    }

    /**
     * A NaN start or end y defaults to the cursor minus half the line width, so a horizontal
     * line's top edge lies on the cursor: width 2 at cursor 500 gives 499. The cursor does not
     * move, and the line width stays set on the stream for later strokes.
     */
    public PdfWriter drawLine(float startX, float startY, float endX, float endY, float width) throws IOException {
        PDPageContentStream contentStream = ensureContentStream();

        startY = Float.isNaN(startY) ? y - width / 2.0f : startY;
        endY = Float.isNaN(endY) ? y - width / 2.0f : endY;

        if (!measuring) {
            contentStream.setLineWidth(width);
            contentStream.drawLine(startX, startY, endX, endY);
        }

        return this;
    }

    /**
     * Takes y and height from the cursor and the block when they are NaN. If the height is known
     * and the block would reach below the page bottom, a new page is added and the block starts at
     * its cursor. The cursor then moves by the height that block.draw returns, not by the
     * requested height.
     */
    public PdfWriter drawBlock(Block block, float x, float y, float width, float height, boolean moveCursor) throws IOException {
        ensureContentStream();
        y = Float.isNaN(y) ? this.y : y;
        height = Float.isNaN(height) ? block.getHeight() : height;
        if (!Float.isNaN(height) && (y - height < 0)) {
            addPage();
            y = this.y;
            ensureContentStream();
        }

        float blockHeight = block.draw(this, x, y, width, height);
        if (moveCursor) {
            this.y -= blockHeight;
        }

        return this;
    }

    /**
     * A negative width or height is derived from the other to keep the image's aspect ratio, and
     * both negative gives the image's own size. Example: a 200 by 100 image with width -1 and
     * height 50 gets width 100. With NaN y the bottom edge is placed height below the cursor, and
     * moveCursor sets the cursor to that bottom edge.
     */
    public PdfWriter drawImage(ImageBlock image, float x, float y, float width, float height, boolean moveCursor) throws IOException {
        PDPageContentStream contentStream = ensureContentStream();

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

        y = Float.isNaN(y) ? this.y - height : y;

        if (!measuring) {
            contentStream.drawImage(image.getDrawable(), x, y, width, height);
        }

        if (moveCursor) {
            this.y = y;
        }

        return this;
    }

    public PdfWriter writeText(WrappedText text, float x, float y, boolean moveCursor) throws IOException {
        return writeTextBlock(text, x, y, moveCursor, false);
    }

    /**
     * With addBookmark, the full text becomes an outline entry that points just above the block.
     */
    public PdfWriter writeTextBlock(WrappedText text, float x, float y, boolean moveCursor, boolean addBookmark) throws IOException {
        drawTextBlock(text, x, y, moveCursor, addBookmark);

        return this;
    }

    public PdfWriter writeCenteredText(WrappedText text, float x, float y, boolean moveCursor) throws IOException {
        return writeCenteredTextBlock(text, x, y, moveCursor, false);
    }

    public PdfWriter writeRightAlignedText(WrappedText text, float x, float y, boolean moveCursor) throws IOException {
        return writeRightTextBlock(text, x, y, moveCursor, false);
    }

    /**
     * x is the centre: the block shifts left by half the unwrapped text's width, so width 100 at x
     * 300 starts at 250, and every wrapped line starts at that same left edge.
     */
    public PdfWriter writeCenteredTextBlock(WrappedText text, float x, float y, boolean moveCursor, boolean addBookmark) throws IOException {
        float alignedX = x - text.getWidth() / 2.0f;
        drawTextBlock(text, alignedX, y, moveCursor, addBookmark);

        return this;
    }

    /**
     * x is the right edge; the shift uses the whole unwrapped text's width, so the wrapped lines
     * share one left edge.
     */
    public PdfWriter writeRightTextBlock(WrappedText text, float x, float y, boolean moveCursor, boolean addBookmark) throws IOException {
        float alignedX = x - text.getWidth();
        drawTextBlock(text, alignedX, y, moveCursor, addBookmark);

        return this;
    }

    /**
     * Sizes the image as drawImage does, then treats x as its horizontal centre.
     */
    public PdfWriter drawImageCentered(ImageBlock image, float x, float y, float width, float height, boolean moveCursor) throws IOException {
        PDPageContentStream contentStream = ensureContentStream();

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

        if (!measuring) {
            contentStream.drawImage(image.getDrawable(), x, y, width, height);
        }

        if (moveCursor) {
            this.y = y;
        }

        return this;
    }

    /**
     * Nothing is written until finish; a later attachment with the same name replaces an earlier
     * one there.
     */
    public PdfWriter addAttachment(String name, String description, byte[] bytes) {
        attachments.add(new EmbeddedFile(name, description, bytes));

        return this;
    }

    /**
     * Calls a listener for every page.
     */
    public PdfWriter forEachPage(ProgressListener listener) throws IOException {
        if (listener == null) return this;

        PDPage currentPage = this.currentPage;
        PDPageContentStream contentStream = this.contentStream;
        float y = this.y;

        // Each page is paired with the content stream recorded for it. State is saved above and restored below,
        // so drawing inside the listener leaves the cursor and page unchanged.
        for (int index = 0; index < document.getNumberOfPages(); ++index) {
            this.currentPage = document.getPage(index);
            int streamIndex = contentStreamPages.indexOf(this.currentPage);
            // A page not yet drawn on gets a null stream, so drawing from the listener opens one
            // for it through ensureContentStream; y is not reset between pages.
            this.contentStream = streamIndex < 0 ? null : contentStreams.get(streamIndex);

            listener.onPage(index + 1, document.getNumberOfPages());
        }

        this.currentPage = currentPage;
        int currentIndex = contentStreamPages.indexOf(currentPage);
        // If the saved page has a recorded stream, that stream is restored, including one the
        // listener opened for it.
        this.contentStream = currentIndex < 0 ? contentStream : contentStreams.get(currentIndex);
        this.y = y;

        return this;
    }

    /**
     * Sets both the stroke and fill colour on the current stream; the next text line replaces the
     * fill colour with its own.
     */
    public PdfWriter setColor(java.awt.Color color) throws IOException {
        PDPageContentStream contentStream = ensureContentStream();
        contentStream.setStrokingColor(color);
        contentStream.setNonStrokingColor(color);
        return this;
    }

    /**
     * The old stream stays in contentStreams for finish to close, and clearing contentStream makes
     * the next draw open a stream on the new page.
     */
    public PdfWriter addPageWithSize(org.apache.pdfbox.pdmodel.common.PDRectangle size) {
        if (size == null) {
            if (currentPage == null) {
                size = org.apache.pdfbox.pdmodel.common.PDRectangle.A4;
            } else {
                // New pages reuse the current page's size, and the first page uses A4.
                size = currentPage.getMediaBox();
            }
        }

        currentPage = new PDPage(size);
        document.addPage(currentPage);
        if (contentStream != null) {
            contentStream = null;
        }

        // top of page and moving down, y is measured as the distance from page bottom
        y = size.getUpperRightY() - topMargin;
        // savedY is reset too, so a measurement across a page break is counted from the new page's
        // top. On A4, a height of about 841.89 minus the default margin of about 62.66 puts the
        // cursor near 779.23.
        savedY = size.getUpperRightY() - topMargin;

        return this;
    }
}
