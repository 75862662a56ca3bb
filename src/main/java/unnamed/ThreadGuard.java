/*
 * Marks the current thread as inside a guarded section. Construction sets the per-thread flag and
 * requires the NativeRef queue to be empty; destroy flushes that queue and clears the flag. Only
 * one guard may be open on a thread: building a second one fails a check.
 */
package unnamed;

public final class ThreadGuard extends RefCounted {
    
	private static final ThreadLocal threadState = new GuardStateLocal();
    private boolean nested;
    
    public ThreadGuard() {
        this.state.setEnabled(false);
        this.nested = isActive();
        if(this.nested) {
            Asserts.require(false);
        } else {
            GuardState state = (GuardState)threadState.get();
            Asserts.require(!state.active);
            state.active = true;
            // Nothing may be queued before the section starts.
            NativeRef.checkQueueEmpty();
        }
    }
    
    @Override
    protected final void destroy() {
        if(this.nested) {
        	Asserts.require(isActive());
        } else {
        	GuardState state = (GuardState)threadState.get();
            // Flushed while the flag is still set, because handlers run during the flush may push
            // more ops, and a push requires an active guard.
            NativeRef.flushQueue();
            Asserts.require(state.active);
            state.active = false;
        }
        
        super.destroy();
    }
    
    public static boolean isActive() {
        GuardState state = (GuardState)threadState.get();
        return state.active;
    }
}
