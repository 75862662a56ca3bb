/*
 * Creates a ChannelController for a queue from a stored session, key and id, and reads the app's
 * version name.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;

public final class TaskFactory implements TaskProvider {
    
	private Session session;
    private String key;
    private int id;
    
    public TaskFactory() {
    }

    @Override
    public final Node create(TaskQueue owner) {
        // With the constructor that takes no arguments, session and key are null and id is 0.
        return new ChannelController(owner, this.session, this.key, this.id);
    }
    
    public static String getAppVersionName() {
        Context context = AppGlobals.getApplicationContext();
        String out = null;

        // Any lookup failure fails the check, and so does a null versionName.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            out = info.versionName;
        } catch (Exception e) {
            Asserts.require(false);
        }

        Asserts.require(out != null);
        return out;
    }

    public TaskFactory(Session session, String key, int id) {
        this.session = session;
        this.key = key;
        this.id = id;
    }
}
