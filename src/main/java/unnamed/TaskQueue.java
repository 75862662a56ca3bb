package unnamed;

import android.os.Handler;

import java.util.ArrayList;

/**
 * Event queue drained on the handler's thread, one event per posted run. enqueue may be called
 * from any thread; the list and the scheduled flag are guarded by lock.
 */
public final class TaskQueue extends Node {
    
    Object lock = new Object();
    private ArrayList tasks = new ArrayList();
    /**
     * Handler() binds to the constructing thread's Looper, so that thread must have one.
     */
    private Handler handler = new Handler();
    /**
     * True while a runner post is pending, so at most one post is outstanding.
     */
    boolean scheduled = false;
    private QueueRunner runner = new QueueRunner(this);
    
    public TaskQueue() {
        this.state.setEnabled(false);
    }
    
    @Override
    protected final void destroy() {
        // Pending runs are removed first so the runner never sees a cleared queue.
        this.handler.removeCallbacks(this.runner);
        this.handler = null;
        this.runner.queue = null;
        this.runner = null;
        this.lock = null;
        super.destroy();
    }
    
    public final void enqueue(Event task) {
        int replaced = 0;
        synchronized(this.lock) {
            // The replacing event takes the old event's place in the order, and no extra run is
            // scheduled.
            if(task.handled) {
                // A pending event of the same class is replaced instead of queued again.
                for(int i = 0; i < this.tasks.size(); ++i) {
                    Event queued = (Event)this.tasks.get(i);
                    if(task.getClass().equals(queued.getClass())) {
                        this.tasks.set(i, task);
                        ++replaced;
                        break;
                    }
                }
            }
            
            if(replaced == 0) {
                this.tasks.add(task);
            }
        }
        
        if(replaced == 0) {
            this.scheduleRun();
        }
    }
    
    /**
     * Does nothing if a run is already posted or the list is empty.
     */
    final void scheduleRun() {
        synchronized(this.lock) {
            if(this.scheduled) {
                return;
            }
            
            if(this.tasks.isEmpty()) {
                return;
            }
            
            this.scheduled = true;
        }
        
        // Posted outside the lock so the handler is not called while the lock is held.
        boolean posted = this.handler.post(this.runner);
        if(!posted) {
            Asserts.require(false);
        }
        
    }
    
    final Event dequeue() {
        synchronized(this.lock) {
            return this.tasks.isEmpty()?null:(Event)this.tasks.remove(0);
        }
    }
}
