/*
 * Sent by ListWidget to its links while queued items are pending.
 */
package unnamed;

public final class ItemEvent extends Event {}
