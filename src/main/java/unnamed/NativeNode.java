package unnamed;

/**
 * Forwards events to native code through a handle that is set once.
 */
public final class NativeNode extends Node {
    
    private long nativeHandle;
    
    public final void setNativeHandle(long handle) {
        boolean unset;
        if(this.nativeHandle == 0L) {
            unset = true;
        } else {
            unset = false;
        }

        // The handle may be set only once.
        Asserts.require(unset);
        this.nativeHandle = handle;
    }
    
    @Override
    public final void onEvent(Event event, Object sender) {
        boolean hasHandle;
        if(this.nativeHandle != 0L) {
            hasHandle = true;
        } else {
            hasHandle = false;
        }

        // Events may arrive only after the handle is set.
        Asserts.require(hasHandle);
        this.a(this.nativeHandle, event, sender);
    }
    
    @Override
    protected final void destroy() {
        boolean hasHandle;
        if(this.nativeHandle != 0L) {
            hasHandle = true;
        } else {
            hasHandle = false;
        }

        // Destroying also requires a handle, which is then cleared.
        Asserts.require(hasHandle);
        this.nativeHandle = 0L;
        super.destroy();
    }
    
    public final native void a(long handle, Event event, Object sender);
}
