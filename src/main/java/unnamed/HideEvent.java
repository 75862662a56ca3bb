/*
 * Event with no data, identified only by its class.
 */
package unnamed;

public final class HideEvent extends Event {
}
