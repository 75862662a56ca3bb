package unnamed;

/**
 * Node made by TaskFactory; keeps the queue, session, key and id it was made from.
 */
public final class ChannelController extends Node {
    
    private TaskQueue owner;
    private Session session;
    private String key;
    private int id;
    
    public ChannelController(TaskQueue owner, Session session, String key, int id) {
        this.owner = owner;
        this.session = session;
        this.key = key;
        this.id = id;
    }
}
