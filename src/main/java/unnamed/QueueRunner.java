package unnamed;

/**
 * Runs one queued event, then schedules the next.
 */
final class QueueRunner implements Runnable {
    
    TaskQueue queue;
    
    public QueueRunner(TaskQueue queue) {
        this.queue = queue;
    }
    
    @Override
    public final void run() {
        Asserts.require(this.queue != null);
        synchronized(this.queue.lock) {
            // Cleared before dequeuing so an enqueue during dispatch can post a new run.
            this.queue.scheduled = false;
        }
        
        // Kept in a local: destroy clears this.queue if a handler releases the queue.
        TaskQueue queue = this.queue;
        Event event = queue.dequeue();
        if(event != null) {
            queue.dispatch(event);
            // Stops rescheduling if dispatch destroyed the queue.
            if(!queue.destroyed) {
                queue.scheduleRun();
            }
        }
    }
}
