/*
 * Abstract byte source that subclasses implement for reading, skipping, slicing and copying out;
 * this base adds a size check, a type-based terminal test and close and release methods that do
 * nothing by default.
 */
package app.stream;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public abstract class ByteSequence implements Closeable {
    public abstract int capacity();

    public abstract void getBytes(int i, byte[] dst, int offset);

    public abstract int remaining();

    public abstract void skipBytes(int n);

    public abstract ByteSequence slice(int len) throws IOException;

    public abstract void writeTo(OutputStream out, int len) throws IOException;

    public abstract void writeToBuffer(ByteBuffer buf);

    /**
     * Decided by type alone, so only subclasses of TerminalMarker report true.
     */
    public boolean isTerminal() {
        return this instanceof TerminalMarker;
    }

    /**
     * Passes when remaining equals bytes, so asking for exactly what is left is allowed; one byte
     * more throws.
     */
    public final void ensureAvailable(int bytes) {
        if (remaining() < bytes) {
            throw new IndexOutOfBoundsException();
        }
    }

    @Override
    public void close() {
    }

    public void release() {
    }

    public void notSupported() {
        throw new UnsupportedOperationException();
    }
}
