/*
 * Contract for a closable output channel that takes frames, flushes them and can derive a variant
 * for a given codec.
 */
package app.stream;

import frames.Frame;
import rpc.Codec;

public interface OutputChannel {
    void advance(int index);
    OutputChannel derive(Codec grid);
    boolean isClosed();
    void close();
    void write(Frame tile);
    void flush();
}
