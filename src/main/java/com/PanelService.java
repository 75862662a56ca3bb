package com;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service that ServiceHolder starts with its first holder and stops with its last.
 */
public class PanelService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
