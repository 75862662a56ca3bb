/*
 * Base class of every event passed between nodes.
 */
package unnamed;

public class Event {
    
    /**
     * When set, TaskQueue.enqueue replaces a pending event of the same class instead of adding
     * another one.
     */
    protected boolean handled = false;
    
    public Event() {
    }
}
