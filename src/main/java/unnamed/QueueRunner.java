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
        synchronized(this.queue.lock2) {
            // Cleared before dequeuing so an enqueue during dispatch can post a new run.
            this.queue.scheduled = false;
        }
        
        Event event = this.queue.dequeue();
        if(event != null) {
            this.queue.dispatch(event);
            // Stops rescheduling if dispatch destroyed the queue.
            boolean alive = this.queue.destroyed?false:true;
            if(alive) {
                this.queue.scheduleRun();
            }
        }
    }
}
