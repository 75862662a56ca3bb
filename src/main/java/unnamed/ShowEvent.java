/*
 * Marker event carrying no data beyond its type.
 */
package unnamed;

public final class ShowEvent extends Event {
}
