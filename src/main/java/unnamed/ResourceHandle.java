package unnamed;

/**
 * Makes its node on a worker thread. Events the node posts to the queue are delivered on the
 * creating thread and passed on to the handle's links, with the handle as sender.
 */
public final class ResourceHandle extends Node {
    
    private TaskQueue queue;
    private Thread worker;
    private Node node;
    
    public ResourceHandle(final TaskProvider provider) {
        // The queue's Handler binds to this thread's Looper.
        this.queue = new TaskQueue();
        this.queue.link(this);
        this.worker = new Thread(new Runnable() {
            @Override
            public void run() {
                ResourceHandle.this.node = provider.create(ResourceHandle.this.queue);
            }
        });
        this.worker.start();
    }
    
    @Override
    protected final void onEvent(Event event, Object sender) {
        super.onEvent(event, sender);
        // The queue dispatches under a ThreadGuard already, so notifyLinks rather than dispatch.
        if(sender == this.queue) {
            this.notifyLinks(event);
        }
    }
    
    @Override
    protected final void destroy() {
        // join makes the worker's node visible here.
        try {
            this.worker.join();
        } catch (InterruptedException e) {
            Asserts.require(false);
        }
        
        this.worker = null;
        this.node.release();
        this.node = null;
        this.queue.release();
        this.queue = null;
        super.destroy();
    }
}
