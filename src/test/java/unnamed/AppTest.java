package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.DefaultActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the tests, which play the native core's part: calls under a ThreadGuard, events heard
 * by a linked node. Robolectric keeps the app's statics from test to test, while each test gets a
 * new Application, so each test starts with the app's globals cleared.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected Application app;

	@Before
	public final void freshApp() throws Exception {
		String[][] globals = {{"AppGlobals", "appContext"}, {"AppGlobals", "themeRef"},
				{"AppGlobals", "contextRef"}, {"AppController", "mInstance"},
				{"LauncherActivity", "resumedInstance"}, {"LauncherActivity", "activeInstance"}};
		for (String[] global : globals) {
			Field field = Class.forName("unnamed." + global[0]).getDeclaredField(global[1]);
			field.setAccessible(true);
			field.set(null, null);
		}
		app = RuntimeEnvironment.getApplication();
		AppGlobals.setApplicationContext(app);
	}

	/** Makes the calls as the native core makes them: under a ThreadGuard. */
	static void guarded(Runnable calls) {
		ThreadGuard guard = new ThreadGuard();
		calls.run();
		guard.release();
	}

	/** A panel shown in its own resumed activity: launchActivity, then the host starts it. */
	final ActivityPanel attachedPanel() {
		ActivityPanel panel = new ActivityPanel();
		guarded(panel::launchActivity);
		Intent sent = shadowOf(app).getNextStartedActivity();
		Robolectric.buildActivity(DefaultActivity.class, sent).setup();
		return panel;
	}

	/** A node that records the events that the nodes it listens to give it. */
	static final class Recorder extends Node {
		final ArrayList<Event> events = new ArrayList<>();
		final ArrayList<Object> senders = new ArrayList<>();

		Recorder(Node... sources) {
			for (Node source : sources) {
				source.link(this);
			}
		}

		@Override
		protected void onEvent(Event event, Object sender) {
			events.add(event);
			senders.add(sender);
		}

		int count(Class<? extends Event> type) {
			int count = 0;
			for (Event event : events) {
				count += type.isInstance(event) ? 1 : 0;
			}
			return count;
		}
	}
}
