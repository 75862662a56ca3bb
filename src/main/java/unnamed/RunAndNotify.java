/*
 * Runs the task's runnable inside the constructor and then enqueues a StartEvent on the given
 * queue.
 */
package unnamed;

public final class RunAndNotify extends Node {
    
    public RunAndNotify(TaskQueue parent, RunTask callback) {
        this.state.setEnabled(true);
        // Exceptions from the runnable are swallowed, so the StartEvent is enqueued either way.
        try {
        	callback.runnable.run();
        } catch (Exception err) {
        }
        
        parent.enqueue(new StartEvent());
    }
    
    @Override
    protected final void destroy() {
        super.destroy();
    }
    
    @Override
    protected final void onEvent(Event event, Object sender) {
        super.onEvent(event, sender);
    }
}
