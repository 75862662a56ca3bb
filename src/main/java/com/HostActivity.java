package com;

import unnamed.LauncherActivity;
import unnamed.RefCounted;

/**
 * Activity whose guard FinishActivityHandler releases: the guard is made with the activity, and
 * onReleased drops it.
 */
public class HostActivity extends LauncherActivity {
	private RefCounted guard = new RefCounted();

	public static RefCounted guardFor(HostActivity activity) {
		return activity.guard;
	}

	public static void onReleased(HostActivity activity) {
		activity.guard = null;
	}
}
