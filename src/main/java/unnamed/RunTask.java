/*
 * Wraps a runnable together with a ResourceHandle that it is linked to. When that handle sends a
 * StartEvent, finished becomes true and a DoneEvent goes to the task's links.
 */
package unnamed;

public final class RunTask extends Node {
    
	Runnable runnable;
	private ResourceHandle handle;
    public boolean finished;
    
    public RunTask(Runnable task) {
        this.state.setEnabled(true);
        this.runnable = task;
        this.finished = false;
        this.handle = new ResourceHandle(new RunCallback(this));
        this.handle.link(this);
    }

    @Override
    protected final void onEvent(Event event, Object sender) {
        super.onEvent(event, sender);
        // Events of other types, or from other senders, change nothing.
        if(event instanceof StartEvent && sender == this.handle) {
            this.finished = true;
            this.notifyLinks(new DoneEvent());
        }

    }
    
    @Override
    protected final void destroy() {
        // Skipped when the handle is already null, so the release happens at most once.
        if(this.handle != null) {
        	this.handle.release();
            this.handle = null;
        }

        this.runnable = null;
        super.destroy();
    }
}
