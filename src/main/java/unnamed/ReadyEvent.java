/*
 * Data-free event that a ViewComponent sends to its links when its lifecycle finishes.
 */
package unnamed;

public final class ReadyEvent extends Event {}
