/*
 * A screen node whose attach first attaches its whole subtree and then calls onAttached. startAll
 * starts every direct child and then its own lifecycle reference. When that reference reports a
 * finish event, the screen sends a DismissEvent to its links. dp2 converts millimetres to pixels
 * through the attached activity.
 */
package unnamed;

public abstract class AbstractScreen extends MeasurableNode {
    public AbstractScreen() {
        state.setEnabled(true);
        lifecycle = new NativeRef();
        // Linking makes this reference's events arrive in onEvent as the source compared there.
        lifecycle.link(this);
    }

    @Override
    public final void startAll() {
        super.startAll();
        this.lifecycle.start();
    }

    /**
     * A new available size: the children start, then this screen's own lifecycle.
     */
    public final void invalidateLayout() {
        startAll();
    }

    public float dp2(float mm) {
        LauncherActivity context = this.context;
        // Before attach the context is null and the value passes through unchanged, so dp2(5)
        // returns 5 rather than a pixel count.
        return (context != null) ? LauncherActivity.mmToPx(context, mm) : mm;
    }

    public abstract void onAttached();

    @Override
    public final void attach(LauncherActivity context, MeasuredLayout host) {
        super.attach(context, host);

        // Runs after super.attach, so every descendant is attached and each ViewComponent below
        // already has its view when subclasses react.
        onAttached();
    }

    @Override
    public final void detach() {
        super.detach();
    }

    @Override
    protected void destroy() {
        // The reference is released before the base teardown runs.
        this.lifecycle.release();
        this.lifecycle = null;

        super.destroy();
    }

    public void onBackPressed() {}

    @Override
    protected void onEvent(Event event, Object source) {
        if (source == this.lifecycle) {
            FinishEvent stopEvent = (FinishEvent) event;
            if (stopEvent != null) {
                notifyLinks(new DismissEvent());
            }
        }
    }

    private NativeRef lifecycle;

}
