/*
 * Gives each thread its own empty OpQueue for NativeRef.
 */
package unnamed;

final class QueueLocal extends ThreadLocal {
    
    public QueueLocal() {
    }
    
    @Override
    protected final Object initialValue() {
        return new OpQueue();
    }
}
