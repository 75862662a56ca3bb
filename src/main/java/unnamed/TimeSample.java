/*
 * A labeled int sample, plus a helper that returns time elapsed since boot in nanoseconds.
 */
package unnamed;

import android.os.Build;
import android.os.SystemClock;

public final class TimeSample {
	//-------public------------------------------------------------------
	public String label;
	public int value;

	public TimeSample() {
	}

	public static long elapsedRealtimeNanos() {
		// Before API 17 the millisecond clock is multiplied by 1000000, so the value only has
		// millisecond resolution.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? SystemClock.elapsedRealtimeNanos() : SystemClock.elapsedRealtime() * 1000000L;
	}

	public TimeSample(String label, int value) {
		this.label = label;
		this.value = value;
	}
}
