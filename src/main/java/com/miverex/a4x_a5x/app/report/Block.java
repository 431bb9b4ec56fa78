package com.miverex.a4x_a5x.app.report;

import java.io.IOException;

/**
 * Content that draws into a given rectangle on a page.
 */
public interface Block {
    /**
     * Draw a (possibly partial) block and return the bottom of the consumed 
     * space.
     * @param page the grid page
     * @param left the left edge of the available space
     * @param top the top of the available space
     * @param right the right edge of the available space
     * @param bottom the bottom of the available space
     * @return the bottom of the consumed space
     */
    public float draw(PdfWriter page, float left, float top, 
            float right, float bottom) throws IOException;
    
    /**
     * Height the block needs.
     */
    public float getHeight();
}
