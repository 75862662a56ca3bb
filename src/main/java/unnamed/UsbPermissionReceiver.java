package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

/**
 * Receives the result of a USB permission request and passes it on to the host.
 */
final class UsbPermissionReceiver extends BroadcastReceiver {

  public UsbPermissionReceiver(UsbDeviceFinder host) {
    clock.setEnabled(false);
    this.host = host;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    final ThreadGuard threadGuard;
    final String action;

    threadGuard = new ThreadGuard();
    action = intent.getAction();

    Asserts.require(host != null);
    // Broadcasts with any other action are ignored and the host is not called, but the guard is
    // still released below.
    if (ACTION_USB_PERMISSION.equals(action)) {
      UsbDevice device;

      device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
      Asserts.require(device != null);
      // A missing EXTRA_PERMISSION_GRANTED counts as denied, so the host always hears about the
      // device either way.
      if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
        host.handlePermission(device, true);
      } else {
        host.handlePermission(device, false);
      }
    }

    threadGuard.release();
  }

  /**
   * Action string a broadcast must carry to be handled here.
   */
  static final String ACTION_USB_PERMISSION = "uiThpoUye85";

  // Per-instance clock, disabled in the constructor.
  private ToggleClock clock = new ToggleClock();

  // Holds a reference to the parent device finder.
  UsbDeviceFinder host;
}
