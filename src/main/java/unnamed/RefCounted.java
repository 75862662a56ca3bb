/*
 * Reference-counting base class: each object starts with one reference, retain adds one, and the
 * release that brings the count to zero calls destroy once. A static total counts references
 * across all instances under one shared lock.
 */
package unnamed;

public class RefCounted {

    private static Object lock = new Object();

    private static Long totalRefs = 0L;

    private Long refCount;

    protected boolean destroyed = false;

    protected ToggleClock state = new ToggleClock();

    public RefCounted() {
        super();
        synchronized (lock) {
            refCount = 1L;
            ++totalRefs;
        }
    }

    public void retain() {
        synchronized (lock) {
            ++refCount;
            ++totalRefs;
        }
    }

    public void release() {
        boolean refCountZero = false;
        synchronized (lock) {
            Asserts.require(!destroyed);
            Asserts.require(refCount > 0);
            Asserts.require(totalRefs > 0);
            --refCount;
            --totalRefs;
            refCountZero = refCount == 0;
        }
        // destroy runs outside the lock; an override that skips super.destroy() leaves destroyed
        // false and crashes here.
        if (refCountZero) {
            destroy();
            Asserts.require(destroyed);
        }
    }

    public static boolean isLastRef() {
        synchronized (lock) {
            return totalRefs == 1;
        }
    }

    protected void destroy() {
        Asserts.require(!destroyed);
        destroyed = true;
    }

}
