package com.miverex.a4x_a5x.app.report;

import java.io.IOException;
import java.io.InputStream;

/**
 * Image loaded into the page's document and drawn at a tenth of its pixel size.
 */
public class ImageBlock 
{
    private final org.apache.c.g.f.b.d image;
    
    public ImageBlock(PageCursor page, InputStream stream) throws IOException 
    {
        image = org.apache.c.g.f.b.b.a(page.getDocument(), stream);
    }
    
    public org.apache.c.g.f.b.d getDrawable()
    {
        return this.image;
    }
    
    /**
     * Get the height
     */
    public float getHeight()
    {
        // A 400 pixel high image is drawn 40 units high.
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
