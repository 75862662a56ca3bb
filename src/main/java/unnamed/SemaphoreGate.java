/*
 * Holds a one-permit semaphore whose permit is taken during construction, so the next acquire
 * blocks until the permit is released.
 */
package unnamed;

import java.util.concurrent.Semaphore;

public final class SemaphoreGate extends RefCounted {
    
	public Semaphore semaphore;
    
    public SemaphoreGate() {
        this.semaphore = new Semaphore(1);
        this.state.setEnabled(false);
        this.semaphore.acquireUninterruptibly();
    }
    
    @Override
    protected final void destroy() {
        this.semaphore = null;
        super.destroy();
    }
}
