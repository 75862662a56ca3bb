package unnamed;

/**
 * Handed to TaskFactory by its caller and passed on to each ChannelController.
 */
public interface Session {
}
