/*
 * Abstract node for a byte channel: write, readiness check, read, and open and closed state.
 */
package unnamed;

public abstract class ByteStream extends Node {

    public abstract void write(byte[] buf);
    public abstract boolean isReady();
    public abstract byte[] read();
    public abstract boolean isOpen();
    public abstract boolean isClosed();
}
