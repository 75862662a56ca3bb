/*
 * Node used as a deferred trigger: start pushes an op onto the current thread's queue. flushQueue,
 * run when a top-level ThreadGuard closes, sends a FinishEvent to that node's links. The same
 * queue also carries native handles for d, queued by postRelease. Pushing an op that is already
 * queued moves it to the end, and destroy removes any pending op, so a destroyed node gets no
 * event from an op it queued earlier.
 */
package unnamed;

public final class NativeRef extends Node {
    
    public NativeRef() {
        this.state.setEnabled(false);
    }
    
    private static final ThreadLocal queueLocal = new QueueLocal();
    
    @Override
    public final void onEvent(Event event, Object sender) {
    }
    
    @Override
    protected final void destroy() {
        ((OpQueue)queueLocal.get()).removeOp(new PendingOp(this));
        super.destroy();
    }
    
    public final void start() {
        ((OpQueue)queueLocal.get()).push(new PendingOp(this));
    }
    
    public static void checkQueueEmpty() {
        Asserts.require(((OpQueue)queueLocal.get()).ops.isEmpty());
    }
    
    /**
     * Takes ops first in, first out until the queue is empty; ops pushed by handlers during the
     * loop are handled in the same call.
     */
    public static void flushQueue() {
        OpQueue queue = (OpQueue)queueLocal.get();

        while(true) {
            PendingOp op = null;
            if(!queue.ops.isEmpty()) {
                op = (PendingOp)queue.ops.get(0);
                queue.ops.remove(0);
            }

            if(op == null) {
                checkQueueEmpty();
                return;
            }

            if(op.owner != null) {
                op.owner.notifyLinks(new FinishEvent());
            } else if(op.handle != 0L) {
                d(op.handle);
            } else {
                Asserts.require(false);
            }
        }

    }
    
    public static native void d(long handle);
    
    public static void postRelease(long handle) {
        ((OpQueue)queueLocal.get()).push(new PendingOp(handle));
    }
    
    public static void removeRelease(long handle) {
        ((OpQueue)queueLocal.get()).removeOp(new PendingOp(handle));
    }
}
