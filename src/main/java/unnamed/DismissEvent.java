/*
 * Data-free event that an AbstractScreen sends to its links when its lifecycle finishes.
 */
package unnamed;

public final class DismissEvent extends Event {}
