/*
 * Field-less event that TorchCallbackImpl sends to a TorchWatcher's links when the torch state
 * changes.
 */
package unnamed;

public final class TorchChangedEvent extends Event {
}
