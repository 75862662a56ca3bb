/*
 * Field-less event that CameraDevice2 sends its links when its watcher reports a torch change.
 */
package unnamed;

public final class TorchEvent extends Event {
}
