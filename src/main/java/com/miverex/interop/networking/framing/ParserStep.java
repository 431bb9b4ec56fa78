package com.miverex.interop.networking.framing;

import java.io.IOException;
import java.io.InputStream;

/**
 * Returning false from advance ends the current parse loop.
 */
interface ParserStep
{
    /*
        Used to function as a state machine for parsing incoming data.
     */

    boolean process(FrameContext context, InputStream stream) throws IOException;
}
