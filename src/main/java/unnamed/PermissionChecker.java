/*
 * Checks each permission against this package with PackageManager and reports the results, in the
 * same order, to the activity's onRequestPermissionsResult with request code 0; the activity must
 * implement PermissionCallback, or the cast fails.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;

final class PermissionChecker implements Runnable {
	private Activity activity;
	private String[] permissions;

	PermissionChecker(String[] aPermissions, Activity anActivity) {
		permissions = aPermissions;
		activity = anActivity;
	}

	@Override
	public final void run() {
		int[] result = new int[permissions.length];

		PackageManager packageManager = activity.getPackageManager();
		String packageName = activity.getPackageName();
		for (int index = 0; index < permissions.length; ++index) {
			result[index] = packageManager.checkPermission(permissions[index], packageName);
		}

		PermissionCallback callback = (PermissionCallback)activity;
		callback.onRequestPermissionsResult(0, permissions, result);
	}
}
