/*
 * Wraps one camera id as a node and answers static questions about cameras through the system
 * CameraManager. Hardware-level results are cached per id in a map guarded by a shared lock, and a
 * nonzero forced level overrides both the cache and the query. On API 21 and later each instance
 * creates a TorchWatcher linked to itself. It turns that watcher's TorchChangedEvent into a
 * TorchEvent for its own links.
 */
package unnamed;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;

public final class CameraDevice2 extends Node {

    private String cameraId;

    private CameraManager manager;
    private TorchWatcher torchWatcher;

    /**
     * 0 means no override; any other value is returned for every camera id.
     */
    private static int forcedLevel = 0;

    /**
     * Maps camera id to level (1 or 2); filled by getHardwareLevel and read under the lock.
     */
    private static HashMap levelCache = new HashMap();

    private static Object lock = new Object();

    public static void setForcedLevel(int v) {
        synchronized (lock) {
        forcedLevel = v;
        }
    }

    // 1 before API 21 or on legacy camera hardware, else 2
    public static int getHardwareLevel(String cameraId) {
        // Example: with no forced level, the first call for "0" queries the camera and caches,
        // say, 2, and the next call returns the cached 2 without a query; after setForcedLevel(1)
        // every id returns 1 and nothing new is cached.
        Integer cached = cachedLevel(cameraId);
        int level;
        if (cached != null) {
            level = cached;
        } else {
            level = queryHardwareLevel(cameraId);
            synchronized (lock) {
            levelCache.put(cameraId, level);
            }
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? 1 : level;
    }

    private static int queryHardwareLevel(String cameraId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return 1;
        }
        int level = 1;
        // Any failure leaves the default 1, which is also the value legacy hardware maps to.
        try {
            CameraManager cam = getCameraManager();
            CameraCharacteristics characteristics =
                cam.getCameraCharacteristics(cameraId);
            level = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
            level = level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY
                ? 1
                : 2;
        } catch (Exception e) {
        }
        return level;
    }

    private static Integer cachedLevel(String cameraId) {
        synchronized (lock) {
        return forcedLevel == 0
            ? (Integer) levelCache.get(cameraId)
            : Integer.valueOf(forcedLevel);
        }
    }

    public static String[] listCameras() {
        String[] list = new String[0];
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                int n = Camera.getNumberOfCameras();
                ArrayList resultList = new ArrayList();
                for (int i = 0; i < n; ++i) {
                    resultList.add(String.valueOf(i));
                }
                // Before API 21 the ids are the index strings "0" to "n-1"; with no cameras the
                // empty array is returned.
                list = (String[]) resultList.toArray(list);
            } else {
                CameraManager cam = getCameraManager();
                list = cam.getCameraIdList();
            }
        } catch (Exception e) {
            // A listing failure crashes instead of returning the empty list.
            Asserts.require(false);
        }
        return list;
    }

    public CameraDevice2(String id) {
        super();
        cameraId = id;
        // manager and torchWatcher stay null below API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            manager = getCameraManager();
            torchWatcher = new TorchWatcher(cameraId);
            torchWatcher.link(this);
        }
    }

    public String getId() {
        return cameraId;
    }

    /**
     * Reads FLASH_INFO_AVAILABLE for this camera; any exception, including one from a missing
     * value, crashes through Asserts.require.
     */
    public boolean hasFlash() {
        boolean result = false;
        try {
            CameraManager cam = manager;

            CameraCharacteristics characteristics =
                cam.getCameraCharacteristics(cameraId);

            Boolean valueObj = characteristics.get(
                    CameraCharacteristics.FLASH_INFO_AVAILABLE);
            result = valueObj.booleanValue();
        } catch (Exception e) {
            Asserts.require(false);
        }
        return result;
    }

    public boolean isTorchOn() {
        return torchWatcher.torchOn;
    }

    public void onResume() {
    }

    @Override
    protected void onEvent(Event event, Object source) {
        super.onEvent(event, source);
        if (event instanceof TorchChangedEvent) {
            // Only changes from this instance's own watcher are forwarded.
            if (source == torchWatcher) {
                notifyLinks(new TorchEvent());
            }
        }
    }

    public static CameraManager getCameraManager() {
        Context context = AppGlobals.getApplicationContext();
        return (CameraManager) context.getSystemService(
                Context.CAMERA_SERVICE);
    }

    @Override
    protected void destroy() {
        // Releases this instance's reference to the watcher, then drops it.
        if (torchWatcher != null) {
            torchWatcher.release();
            torchWatcher = null;
        }
        manager = null;
        super.destroy();
    }

}
