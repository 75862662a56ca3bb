/*
 * Marker event without fields; handlers tell it apart by type.
 */
package unnamed;

public final class ResetEvent extends Event {
}
