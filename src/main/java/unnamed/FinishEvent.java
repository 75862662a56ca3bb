/*
 * Marker event sent to a NativeRef's links when its queued op is flushed.
 */
package unnamed;

public final class FinishEvent extends Event {
}
