/*
 * Event type with no fields or behaviour; only its class identifies it.
 */
package unnamed;

public final class PauseEvent extends Event {}
