package unnamed;

/**
 * Makes the node that a ResourceHandle keeps, on the handle's worker thread.
 */
public interface TaskProvider {
    
    Node create(TaskQueue owner);
}
