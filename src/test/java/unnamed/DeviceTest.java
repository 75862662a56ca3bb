/*
 * Drives the battery monitor with sticky battery-changed broadcasts and ShadowBatteryManager
 * properties, and the camera wrapper with cameras registered on the shadow CameraManager. The
 * battery tests check the values read when a monitor is built and the values reported when extras
 * are missing or zero. They also check that each refresh sends one MessageEvent per monitor. The
 * camera tests check listing, flash, torch callbacks limited to the wrapped id, and the per-id
 * hardware level with its static forced override.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.BatteryManager;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowBatteryManager;
import org.robolectric.shadows.ShadowCameraCharacteristics;

/** The battery monitor and the camera. */
public class DeviceTest extends AppTest {
	/**
	 * Key used both to register a camera's hardware level and to change it later.
	 */
	private static final CameraCharacteristics.Key<Integer> LEVEL =
			CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL;

	/**
	 * A minimal battery intent with only status, level and scale; callers add other extras when
	 * they need them.
	 */
	private static Intent battery(int status, int level, int scale) {
		return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("status", status)
				.putExtra("level", level).putExtra("scale", scale);
	}

	/**
	 * Sets the flash key only when flash is non-null, so that its absence can be tested, and
	 * registers the characteristics under id with the CameraManager that CameraDevice2 uses.
	 */
	private CameraCharacteristics camera(String id, int level, Boolean flash) {
		CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
		shadowOf(characteristics).set(LEVEL, level);
		if (flash != null) {
			shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, flash);
		}
		shadowOf(CameraDevice2.getCameraManager()).addCamera(id, characteristics);
		return characteristics;
	}

	@Test
	public void batteryReadThenRefreshedByBroadcast() {
		ShadowBatteryManager power = shadowOf(app.getSystemService(BatteryManager.class));
		power.setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, 11);
		power.setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 55);
		power.setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_AVERAGE, 22);
		power.setIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER, 33);
		power.setLongProperty(BatteryManager.BATTERY_PROPERTY_ENERGY_COUNTER, 44);
		// Sticky, so the monitor built next can read it at once without a delivery step.
		app.sendStickyBroadcast(battery(2, 40, 100).putExtra("plugged", 1).putExtra("voltage", 3900)
				.putExtra("temperature", 250).putExtra("technology", "Li-ion")
				.putExtra("health", 2).putExtra("present", true));
		BatteryMonitor monitor = new BatteryMonitor();
		Recorder heard = new Recorder(monitor);
		// Status 2 in the broadcast is expected as battery state 1, and level 40 of scale 100
		// stays 40.
		assertEquals(1, monitor.getBatteryState());
		assertEquals(40, monitor.getLevel());
		assertEquals(1, monitor.getPlugType());
		assertEquals(3900, monitor.getVoltage());
		assertEquals(250, monitor.getTemperature());
		assertEquals("Li-ion", monitor.getTechnology());
		assertEquals(2, monitor.getHealth());
		assertTrue(monitor.isPresent());
		assertEquals(55, monitor.getCapacity());
		assertEquals(33, monitor.getChargeCounter());
		assertEquals(22, monitor.getCurrentAverage());
		assertEquals(44, monitor.getEnergyCounter());

		// This broadcast lacks the present extra, so present reads false; idling the main looper
		// delivers it and yields the one MessageEvent.
		app.sendStickyBroadcast(battery(5, 40, 100));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, monitor.getBatteryState());
		assertFalse(monitor.isPresent());
		assertEquals(1, heard.count(MessageEvent.class));
		guarded(monitor::release);
	}

	@Test
	public void batteryRulesForEveryMonitor() {
		// Level 1 of scale 3 gives 33, the percentage truncated. Every other extra is absent, so
		// the getters below expect their missing-value results.
		app.sendStickyBroadcast(battery(3, 1, 3));
		BatteryMonitor monitor = new BatteryMonitor();
		BatteryMonitor other = new BatteryMonitor();
		Recorder heard = new Recorder(monitor, other);
		assertEquals(33, monitor.getLevel());
		assertEquals(-1, monitor.getPlugType());
		assertEquals(-10000000, monitor.getVoltage());
		assertEquals(-100000, monitor.getTemperature());
		assertNull(monitor.getTechnology());
		assertEquals(6, monitor.getHealth());
		assertEquals(Integer.MIN_VALUE, monitor.getCurrentAverage());
		assertEquals(-1, monitor.getEnergyCounter());

		// A voltage of 0 is reported like a missing one, but a current average of 0 becomes -1
		// rather than Integer.MIN_VALUE.
		app.sendStickyBroadcast(battery(3, 1, 3).putExtra("voltage", 0));
		shadowOf(app.getSystemService(BatteryManager.class))
				.setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_AVERAGE, 0);
		// refreshAll reaches every live monitor, so the second monitor sees the new values too.
		guarded(BatteryMonitor::refreshAll);
		assertEquals(-10000000, other.getVoltage());
		assertEquals(-1, other.getCurrentAverage());

		// Each pair maps a broadcast status to the battery state the monitor is expected to
		// report.
		int[][] states = {{2, 1}, {5, 2}, {3, 3}, {4, 3}, {1, 4}};
		for (int[] state : states) {
			app.sendStickyBroadcast(battery(state[0], 1, 2));
			guarded(BatteryMonitor::refreshAll);
			assertEquals(state[1], monitor.getBatteryState());
		}
		// Each row is scale, expected level and expected precision, with the level set to half the
		// scale. The level is the percentage times ten to the minus precision: 75 of 150 is 50
		// percent, reported as 500 with precision -1, and 5000 of 10000 is reported as 5000 with
		// precision -2.
		int[][] scales = {{100, 50, 0}, {150, 500, -1}, {1000, 500, -1}, {10000, 5000, -2},
				{100000, 50000, -3}, {1000000, 500000, -4}, {10000000, 5000000, -5}};
		for (int[] scale : scales) {
			app.sendStickyBroadcast(battery(2, scale[0] / 2, scale[0]));
			guarded(BatteryMonitor::refreshAll);
			assertEquals(scale[1], other.getLevel());
			assertEquals(scale[2], other.getLevelPrecision());
		}
		// One MessageEvent per monitor for each of the 13 refreshAll calls: one before the loops
		// and twelve within them.
		assertEquals(2 * 13, heard.count(MessageEvent.class));
		guarded(monitor::release);
		guarded(other::release);
	}

	@Test
	public void torchChangesOfItsOwnCamera() throws Exception {
		camera("0", CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY, true);
		camera("1", CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL, false);
		assertArrayEquals(new String[] {"0", "1"}, CameraDevice2.listCameras());
		CameraDevice2 back = new CameraDevice2("0");
		Recorder heard = new Recorder(back);
		assertTrue(back.hasFlash());
		// An event of another kind is skipped.
		Recorder other = new Recorder();
		other.link(back);
		other.notifyLinks(new ChangeEvent());

		CameraManager manager = CameraDevice2.getCameraManager();
		// A torch change on camera 1 must not reach the wrapper of camera 0.
		manager.setTorchMode("1", true);
		assertEquals(0, heard.count(TorchEvent.class));
		manager.setTorchMode("0", true);
		// The second call with the same state is expected to add no TorchEvent.
		manager.setTorchMode("0", true);
		assertTrue(back.isTorchOn());
		assertEquals(1, heard.count(TorchEvent.class));
		guarded(back::release);
	}

	@Test
	public void hardwareLevels() {
		CameraCharacteristics limited =
				camera("limited", CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED, null);
		camera("legacy", CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY, null);
		// An id with no registered camera is expected to read as level 1.
		assertEquals(1, CameraDevice2.getHardwareLevel("legacy"));
		assertEquals(2, CameraDevice2.getHardwareLevel("limited"));
		assertEquals(1, CameraDevice2.getHardwareLevel("unknown"));
		shadowOf(limited).set(LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY);
		// Changing limited to legacy after its first read still gives 2, so the level for an id is
		// kept from that first read.
		assertEquals(2, CameraDevice2.getHardwareLevel("limited"));

		// The forced level is static and overrides every id; setting it back to 0 restores the
		// read levels and keeps it from reaching other tests.
		CameraDevice2.setForcedLevel(3);
		assertEquals(3, CameraDevice2.getHardwareLevel("legacy"));
		CameraDevice2.setForcedLevel(0);
		assertEquals(1, CameraDevice2.getHardwareLevel("legacy"));
		// These characteristics carry no flash key, and hasFlash is expected to throw
		// ArithmeticException.
		assertThrows(ArithmeticException.class, () -> new CameraDevice2("legacy").hasFlash());
	}
}
