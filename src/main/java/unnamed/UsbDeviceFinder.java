package unnamed;

import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;

/**
 * Hears the results of USB permission requests; its links get a ResultEvent2 with the grant and
 * the device name.
 */
public final class UsbDeviceFinder extends Node {
	private UsbPermissionReceiver receiver;

	public UsbDeviceFinder() {
		this.receiver = new UsbPermissionReceiver(this);
		AppGlobals.getApplicationContext().registerReceiver(this.receiver,
				new IntentFilter(UsbPermissionReceiver.ACTION_USB_PERMISSION));
	}

	@Override
	protected final void destroy() {
		AppGlobals.getApplicationContext().unregisterReceiver(this.receiver);
		this.receiver = null;
		super.destroy();
	}

	final void handlePermission(UsbDevice device, boolean granted) {
		this.notifyLinks(new ResultEvent2(granted, device.getDeviceName()));
	}
}
