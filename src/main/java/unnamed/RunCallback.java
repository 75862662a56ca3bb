package unnamed;

/**
 * Runs a RunTask's runnable on the worker thread of the task's handle.
 */
public final class RunCallback implements TaskProvider {
    
    private RunTask task;
    
    public RunCallback(RunTask task) {
        this.task = task;
    }
    
    @Override
    public final Node create(TaskQueue owner) {
        return new RunAndNotify(owner, this.task);
    }
}
