/*
 * Marker event that RunTask sends to its links once its handle has reported a StartEvent.
 */
package unnamed;

public final class DoneEvent extends Event {
}
