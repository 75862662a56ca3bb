/*
 * Builds the launch intent for this package and hands it to the alarm service, which fires it
 * after the delay even if this process has gone.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * Schedules the app's launch a moment ahead, so it starts again after the process exits.
 */
public final class AppRestarter {
	public static void restart(Context context) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		PendingIntent pending = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// ELAPSED_REALTIME counts from boot and does not wake the device, so the launch fires 100
		// ms from now.
		alarms.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 100, pending);
	}
}
