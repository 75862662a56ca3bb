/*
 * Node that hands every event to native code through a handle. The handle must be set before any
 * event arrives and is cleared on destroy.
 */
package unnamed;

public final class NativeNode extends Node {
    
    private long nativeHandle;
    
    public final void setNativeHandle(long handle) {
        // The handle can be set only while it is still 0, so a second set fails the check.
        Asserts.require(this.nativeHandle == 0L);
        this.nativeHandle = handle;
    }
    
    @Override
    public final void onEvent(Event event, Object sender) {
        Asserts.require(this.nativeHandle != 0L);
        this.a(this.nativeHandle, event, sender);
    }
    
    @Override
    protected final void destroy() {
        Asserts.require(this.nativeHandle != 0L);
        this.nativeHandle = 0L;
        super.destroy();
    }
    
    public final native void a(long handle, Event event, Object sender);
}
