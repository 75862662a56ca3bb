/*
 * Torch callback that follows one TorchWatcher's camera, updating its torchOn flag. It notifies
 * the watcher's links with TorchChangedEvent only when the value actually changes.
 */
package unnamed;

import android.hardware.camera2.CameraManager;

final class TorchCallbackImpl extends CameraManager.TorchCallback {

    /**
     * Set to null by TorchWatcher.destroy, after which callbacks are ignored.
     */
    TorchWatcher owner;

    public TorchCallbackImpl(TorchWatcher owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onTorchModeChanged(String cameraId, boolean enabled) {
        super.onTorchModeChanged(cameraId, enabled);
        if (owner != null) {
            // Callbacks arrive for every camera; those for other ids are ignored.
            if (owner.cameraId.equals(cameraId)) {
                ThreadGuard tg = new ThreadGuard();
                if (owner.torchOn != enabled) {
                    owner.torchOn = enabled;
                    owner.notifyLinks(new TorchChangedEvent());
                }
                tg.release();
            }
        }
    }

    @Override
    public void onTorchModeUnavailable(String cameraId) {
        super.onTorchModeUnavailable(cameraId);
        if (owner != null) {
            if (owner.cameraId.equals(cameraId)) {
                ThreadGuard tg = new ThreadGuard();
                // An unavailable torch counts as off, so a torch that was on reports a change.
                boolean torchOn = false;
                if (owner.torchOn != torchOn) {
                    owner.torchOn = torchOn;
                    owner.notifyLinks(new TorchChangedEvent());
                }
                tg.release();
            }
        }
    }
}
