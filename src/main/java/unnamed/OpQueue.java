/*
 * Ordered list of pending ops for a single thread, held through QueueLocal.
 */
package unnamed;

import java.util.ArrayList;

final class OpQueue {
    
	ArrayList ops;
    
    OpQueue() {
        this.ops = new ArrayList();
    }
    
    /**
     * Requires an active ThreadGuard. An equal op already queued is removed first, so it moves to
     * the back: with [A, B], pushing A gives [B, A].
     */
    public final void push(PendingOp op) {
        Asserts.require(ThreadGuard.isActive());
        this.removeOp(op);
        this.ops.add(op);
    }
    
    public final void removeOp(PendingOp op) {
        // Scans from the end and removes at most one matching op.
        for(int i = this.ops.size() - 1; i >= 0; --i) {
            PendingOp existing = (PendingOp)this.ops.get(i);
            boolean equal = existing.owner == op.owner && existing.handle == op.handle;
            if(equal) {
                this.ops.remove(i);
                break;
            }
        }

    }
}
