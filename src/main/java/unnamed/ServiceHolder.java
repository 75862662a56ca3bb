/*
 * Keeps PanelService running while any holder exists: the first holder constructed starts it, and
 * destroying the last one stops it with the same intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.PanelService;

public final class ServiceHolder extends RefCounted {

    private static Object lock = new Object();
    private static Long count = 0l;
    /**
     * Set when the count goes from 0 to 1 and cleared when it returns to 0.
     */
    private static Intent serviceIntent;

    public ServiceHolder() {
        super();
        state.setEnabled(false);

        synchronized (lock) {
        ++count;
        if (count == 1) {
            Context context = AppGlobals.getApplicationContext();
            serviceIntent = new Intent(context, PanelService.class);
            context.startService(serviceIntent);
        }
        }
    }

    @Override
    protected void destroy() {
        synchronized (lock) {
        Asserts.require(count > 0);
        --count;
        if (count == 0) {
            Context context = AppGlobals.getApplicationContext();
            // A false result from stopService, meaning the service was not running, crashes.
            Asserts.require(context.stopService(serviceIntent));
            serviceIntent = null;
        }
        }

        super.destroy();
    }
}
