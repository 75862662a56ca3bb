/*
 * Node that mirrors one camera's torch state into torchOn through a TorchCallbackImpl, registered
 * only on API 23 and later; below that, torchOn stays false.
 */
package unnamed;

import android.hardware.camera2.CameraManager;
import android.os.Build;

final class TorchWatcher extends Node {

    String cameraId;

    private CameraManager manager;
    private TorchCallbackImpl callback;

    boolean torchOn = false;

    public TorchWatcher(String cameraId) {
        this.cameraId = cameraId;

        manager = CameraDevice2.getCameraManager();

        if (callback == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            callback = new TorchCallbackImpl(this);
            // A null handler makes callbacks run on the constructing thread's looper.
            manager.registerTorchCallback(callback, null);
        }
    }

    @Override
    protected void destroy() {
        if (callback != null) {
            // The owner link is cut before unregistering, so a late callback cannot touch this
            // node.
            callback.owner = null;
            manager.unregisterTorchCallback(callback);
        }
        manager = null;
        super.destroy();
    }
}
