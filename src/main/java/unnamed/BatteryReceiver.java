/*
 * Turns each battery broadcast into a refresh of its monitor by starting the monitor's refresh
 * scheduler inside a ThreadGuard.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BatteryReceiver extends BroadcastReceiver {
	//-------private---------------------------------------------------
	private BatteryMonitor monitor;
	//-------public------------------------------------------------------
	public BatteryReceiver(BatteryMonitor monitor) {
		this.monitor = monitor;
	}
	//-------public------------------------------------------------------
	@Override
	public final void onReceive(Context context, Intent intent) {
		// The push made by start requires an active guard; the guard's destroy flushes the queue,
		// which delivers the FinishEvent that triggers the refresh.
		ThreadGuard guard = new ThreadGuard();
		monitor.refreshScheduler.start();
		guard.release();
	}
}
