/*
 * Marker event that RunTask takes as the completion signal from its handle.
 */
package unnamed;

public final class StartEvent extends Event {
}
