/*
 * On API 23 and above, asks the activity to request the permissions with request code 0. Below
 * that, a PermissionChecker is posted to the main thread if the activity is a PermissionCallback;
 * otherwise nothing happens.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

public final class PermissionHelper extends ContextSupport {
    public static void requestPermissions(Activity host, String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            host.requestPermissions(permissions, 0);
        } else if (host instanceof PermissionCallback){
            Handler h = new Handler(Looper.getMainLooper());
            h.post(new PermissionChecker(permissions, host));
        }
    }
}
