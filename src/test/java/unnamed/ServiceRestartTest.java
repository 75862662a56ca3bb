/*
 * Checks that ServiceHolder instances share one started PanelService, which stops only when the
 * last holder is released. AppController starts a 1 millisecond main-looper timer when ready,
 * unless paused, and AppRestarter schedules an alarm that relaunches BaseActivity in a fresh task.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.BaseActivity;
import com.PanelService;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

/** The panel service, and the restart. */
public class ServiceRestartTest extends AppTest {
	@Test
	public void firstHolderStartsTheServiceAndLastStopsIt() {
		ServiceHolder first = new ServiceHolder();
		ServiceHolder second = new ServiceHolder();
		assertEquals(PanelService.class.getName(),
				shadowOf(app).peekNextStartedService().getComponent().getClassName());
		// Two holders still start the service only once.
		assertEquals(1, shadowOf(app).getAllStartedServices().size());

		first.release();
		assertNull(shadowOf(app).getNextStoppedService());
		second.release();
		assertEquals(PanelService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void readyStartsTheTimerUnlessPaused() {
		AppController controller = AppController.getInstance();
		// Passing false to setReady throws ArithmeticException.
		assertThrows(ArithmeticException.class, () -> controller.setReady(false));
		controller.setReady(true);
		assertEquals(Duration.ofMillis(1), timerDelay());
		controller.pause();
		// While paused nothing is scheduled, so the next task time reads zero.
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
		controller.resume();
		assertEquals(Duration.ofMillis(1), timerDelay());
		// Firing ends the process (restartApp), so the timer is stopped before it can.
		controller.pause();
		controller.resume();
		controller.pause();
		// Pause and resume may alternate, but two resumes in a row throw ArithmeticException.
		assertThrows(ArithmeticException.class, () -> {
			controller.resume();
			controller.resume();
		});
	}

	/**
	 * Gives the delay from now to the next main-looper task; while the timer is set it is 1
	 * millisecond.
	 */
	private static Duration timerDelay() {
		return shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().minus(Duration.ofMillis(SystemClock.uptimeMillis()));
	}

	@Test
	public void restarterSchedulesTheLaunch() {
		AppRestarter.restart(app);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertNotNull(alarm);
		Intent launch = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(BaseActivity.class.getName(), launch.getComponent().getClassName());
		// Masks the flags so that only NEW_TASK and CLEAR_TASK are compared; other flags on the
		// intent do not matter.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
				launch.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
	}
}
