/*
 * Wraps an output stream to count the bytes passed through it and to track whether the last output
 * was a newline from endLine, so repeated endLine calls emit just one newline.
 */
package org.apache.stream.output;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class LineEndingOutputStream extends FilterOutputStream {
    public static final byte[] CRLF = {'\r', '\n'};

    public static final byte[] LF = {'\n'};

    public static final byte[] NEWLINE = {'\n'};

    private long bytesWritten = 0;

    private boolean lineEnded = false;

    public LineEndingOutputStream(OutputStream out) {
        super(out);
    }

    public boolean isLineEnded() {
        return lineEnded;
    }

    public void writeCrlf() throws IOException {
        // Goes through the overridden writes, so afterwards isLineEnded reports false.
        write(CRLF);
    }

    // Writes a newline unless the last write already ended a line.
    public void endLine() throws IOException {
        if (!isLineEnded()) {
            write(NEWLINE);
            // Must follow the write, because write(NEWLINE) reaches the overriding three-argument
            // write, which clears the flag.
            setLineEnded(true);
        }
    }

    public long getBytesWritten() {
        return bytesWritten;
    }

    public void setLineEnded(boolean lineEnded) {
        this.lineEnded = lineEnded;
    }

    @Override
    public void write(int i) throws IOException {
        setLineEnded(false);
        out.write(i);
        bytesWritten++;
    }

    @Override
    public void write(byte[] bytes, int off, int len) throws IOException {
        setLineEnded(false);
        out.write(bytes, off, len);
        // Adds the requested length: write(buf, 4, 10) adds 10.
        bytesWritten += len;
    }
}
