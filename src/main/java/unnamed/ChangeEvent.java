/*
 * Event with no data; receivers tell it apart by its type alone.
 */
package unnamed;

public final class ChangeEvent extends Event {
}
