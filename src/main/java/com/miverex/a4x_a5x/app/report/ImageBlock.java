/*
 * Embeds a JPEG stream into the writer's PDF document as an image object and reports its size as a
 * tenth of the pixel dimensions.
 */
package com.miverex.a4x_a5x.app.report;

import java.io.IOException;
import java.io.InputStream;

public class ImageBlock 
{
    private final org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject image;
    
    public ImageBlock(PdfWriter page, InputStream stream) throws IOException 
    {
        image = org.apache.pdfbox.pdmodel.graphics.image.JPEGFactory.createFromStream(page.getDocument(), stream);
    }
    
    public org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject getDrawable()
    {
        return this.image;
    }
    
    /**
     * Get the height
     */
    public float getHeight()
    {
        // Integer division on the pixel count truncates before widening, so 857 pixels gives 85.0.
        return image.getHeight() / 10;
    }

    /**
     * Get the width
     */
    public float getWidth()
    {
        return image.getWidth() / 10;
    }
}
