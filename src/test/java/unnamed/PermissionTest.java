/*
 * Covers requesting permissions through PermissionHelper and passing the activity's result to
 * PermissionManager as a ChangeEvent until the manager is released. It also covers the
 * compatibility checks in ContextSupport, the USB permission broadcast that UsbDeviceFinder turns
 * into ResultEvent2, and listeners that release their own manager while being notified.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** Permissions and the USB permission result. */
public class PermissionTest extends AppTest {
	private static final String CAMERA = "android.permission.CAMERA";
	private static final String[] PERMS = {CAMERA};

	@Test
	public void requestAndResult() {
		LauncherActivity activity = attachedPanel().getContext();
		PermissionManager manager = new PermissionManager();
		Recorder heard = new Recorder(manager);
		PermissionHelper.requestPermissions(activity, PERMS);
		ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
		assertArrayEquals(PERMS, asked.requestedPermissions);
		// Requests use request code 0, so the results below are passed back with code 0.
		assertEquals(0, asked.requestCode);

		activity.onRequestPermissionsResult(0, PERMS, new int[] {PackageManager.PERMISSION_DENIED});
		assertEquals(1, heard.count(ChangeEvent.class));
		guarded(manager::release);
		activity.onRequestPermissionsResult(0, PERMS, new int[] {PackageManager.PERMISSION_GRANTED});
		// After release the manager hears nothing, so the second result leaves the count at one.
		assertEquals(1, heard.count(ChangeEvent.class));
	}

	@Test
	public void contextSupport() {
		assertEquals(PackageManager.PERMISSION_DENIED, ContextSupport.checkSelfPermissionCompat(app, CAMERA));
		shadowOf(app).grantPermissions(CAMERA);
		assertEquals(PackageManager.PERMISSION_GRANTED, ContextSupport.checkSelfPermissionCompat(app, CAMERA));
		assertNotNull(ContextSupport.getDrawableCompat(app, android.R.drawable.ic_delete));
	}

	/**
	 * Broadcasts an intent carrying a shadow UsbDevice whose name is set by reflection. A null
	 * granted leaves out the extra entirely, and idling the main looper delivers the broadcast
	 * before returning.
	 */
	private static void send(String action, Boolean granted) {
		UsbDevice device = Shadow.newInstanceOf(UsbDevice.class);
		ReflectionHelpers.setField(device, "mName", "/dev/bus/usb/001/002");
		Intent intent = new Intent(action).putExtra(UsbManager.EXTRA_DEVICE, device);
		if (granted != null) {
			intent.putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, granted.booleanValue());
		}
		AppGlobals.getApplicationContext().sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void usbPermission() {
		UsbDeviceFinder finder = new UsbDeviceFinder();
		Recorder heard = new Recorder(finder);
		send(UsbPermissionReceiver.ACTION_USB_PERMISSION, true);
		send(UsbPermissionReceiver.ACTION_USB_PERMISSION, null);
		send("other", true);
		// Only the two USB permission broadcasts are heard; the action "other" is ignored. A
		// missing granted extra reads as false, and each event's message is the device name.
		assertEquals(2, heard.events.size());
		ResultEvent2 granted = (ResultEvent2) heard.events.get(0);
		ResultEvent2 missing = (ResultEvent2) heard.events.get(1);
		assertEquals(true, granted.success);
		assertEquals("/dev/bus/usb/001/002", granted.message);
		assertEquals(false, missing.success);
		assertEquals("/dev/bus/usb/001/002", missing.message);
		guarded(finder::release);
	}

	@Test
	public void listenersMayReleaseTheirManagers() {
		int[] heard = {0};
		// Each of the two managers releases itself from inside its own listener;
		// notifyPermissionChanged must still reach both, giving a count of two.
		for (int i = 0; i < 2; i++) {
			PermissionManager manager = new PermissionManager();
			manager.link(new Node() {
				@Override
				protected void onEvent(Event event, Object sender) {
					heard[0]++;
					manager.release();
				}
			});
		}
		PermissionManager.notifyPermissionChanged();
		assertEquals(2, heard[0]);
	}
}
