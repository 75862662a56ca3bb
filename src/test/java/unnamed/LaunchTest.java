/*
 * Runs the launcher and panel activities under Robolectric to check how a panel finds its
 * activity. A launch through BaseActivity shows, in that same activity, the panel that ShadowCore
 * launches during start-up. A panel launched on its own sends an intent, which the test turns into
 * a DefaultActivity or an AlternateActivity. Activities with no panel or an unknown launch id
 * finish, a released panel finishes its activity, and a second activity built from the same intent
 * takes the panel over.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.AlternateActivity;
import com.BaseActivity;
import com.DefaultActivity;
import com.HostActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The launch, and a panel in its own activity. */
public class LaunchTest extends AppTest {
	/**
	 * The intent of a home-screen launch, reused by every test that starts BaseActivity.
	 */
	private static final Intent LAUNCHER =
			new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

	/** The native core's reset: launches the panel that the test gives it, if any. */
	@Implements(AppController.class)
	public static class ShadowCore {
		/**
		 * Static because Robolectric makes the shadow instance; each test sets it before building
		 * the activity and clears it right after, so later launches find no panel.
		 */
		static ActivityPanel panelToLaunch;

		@Implementation
		protected void bY() {
			// Launches only when a panel was supplied, so a plain launch can be checked to finish.
			if (panelToLaunch != null) {
				panelToLaunch.launchActivity();
			}
		}
	}

	@Test
	@Config(shadows = ShadowCore.class)
	public void launchShowsThePanelThatClaimsIt() {
		app.getSharedPreferences("prefs", 0).edit().putBoolean("p1", true).commit();
		ActivityPanel panel = new ActivityPanel();
		ShadowCore.panelToLaunch = panel;
		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class, LAUNCHER).setup().get();
		ShadowCore.panelToLaunch = null;

		assertFalse(AppController.loadFlag());
		assertTrue(AppController.getInstance().nativeLoaded);
		// The panel launched while BaseActivity was starting, so that activity takes it and no
		// further activity is started.
		assertNull(shadowOf(app).getNextStartedActivity());
		assertSame(activity, panel.getContext());
		assertTrue(activity.isFixedSize());
		assertFalse(activity.isFinishing());
		// Measuring with zero, unspecified specs gives the panel's 300 by 200 as the fixed size.
		guarded(() -> panel.setSize(300, 200));
		activity.mainView.measure(0, 0);
		assertEquals(300, activity.mainView.getMeasuredWidth());
		assertEquals(200, activity.mainView.getMeasuredHeight());
	}

	@Test
	public void finishHandlerFinishesItsHost() {
		HostActivity host = Robolectric.buildActivity(HostActivity.class).get();
		FinishActivityHandler handler = new FinishActivityHandler(host);
		// Expected to finish the host it was built with.
		guarded(handler::finishAndStart);
		assertTrue(host.isFinishing());
		guarded(handler::release);
	}

	@Test
	public void launchWithoutPanelOrIdFinishes() {
		// Each activity finishes at once: with no panel for the launch, with no launch id, and
		// with 999999, an id that no panel has.
		assertTrue(Robolectric.buildActivity(BaseActivity.class, LAUNCHER).setup().get().isFinishing());
		assertTrue(Robolectric.buildActivity(DefaultActivity.class).setup().get().isFinishing());
		Intent unknown = new Intent().putExtra(LauncherActivity.getLaunchKey(), 999999L);
		assertTrue(Robolectric.buildActivity(DefaultActivity.class, unknown).setup().get().isFinishing());
	}

	@Test
	public void panelShownInItsActivity() {
		ActivityPanel panel = new ActivityPanel();
		Recorder heard = new Recorder(panel);
		TextLabel label = new TextLabel();
		guarded(() -> {
			panel.setTitle("Title");
			label.setParent(panel);
			panel.launchActivity();
		});

		// launchActivity only sends the intent; building DefaultActivity from it is what binds the
		// panel to that activity.
		Intent sent = shadowOf(app).getNextStartedActivity();
		assertEquals(DefaultActivity.class.getName(), sent.getComponent().getClassName());
		ActivityController<DefaultActivity> controller =
				Robolectric.buildActivity(DefaultActivity.class, sent).setup();
		DefaultActivity activity = controller.get();

		assertSame(activity, panel.getContext());
		assertSame(activity.mainView, label.getView().getParent());
		assertEquals("Title", activity.getTitle());
		assertFalse(activity.isFinishing());
		// size[2] and size[3] hold width and height, and the width matches what mainView can
		// offer.
		int[] size = panel.getSize();
		assertEquals(activity.mainView.getAvailableWidth(), size[2]);
		assertTrue(size[2] > 0 && size[3] > 0);

		// Back is expected to send the panel one PauseEvent.
		activity.onBackPressed();
		assertEquals(1, heard.count(PauseEvent.class));

		// Releasing the panel finishes its activity, and destroying the activity drops its
		// mainView.
		guarded(panel::release);
		assertTrue(activity.isFinishing());
		controller.destroy();
		assertNull(activity.mainView);
	}

	@Test
	public void alternateActivityAndRelaunch() {
		ActivityPanel panel = new ActivityPanel();
		guarded(() -> {
			panel.enableAlternateActivity();
			panel.launchActivity();
		});
		Intent sent = shadowOf(app).getNextStartedActivity();
		assertEquals(AlternateActivity.class.getName(), sent.getComponent().getClassName());
		AlternateActivity first = Robolectric.buildActivity(AlternateActivity.class, sent).setup().get();

		// The panel moves to a new activity, and the one it leaves finishes.
		AlternateActivity second = Robolectric.buildActivity(AlternateActivity.class, sent).setup().get();
		// The first activity finishes once the second, built from the same intent, takes the
		// panel.
		assertTrue(first.isFinishing());
		assertSame(second, panel.getContext());
	}

	@Test
	@Config(shadows = ShadowCore.class)
	public void fixedSizeContentToldWindowSizeOnce() {
		ActivityPanel panel = new ActivityPanel();
		int[] dismissed = {0};
		// Counts every event the panel sends to this node and answers each by fixing the content
		// size at 200 by 100.
		panel.link(new Node() {
			@Override
			protected void onEvent(Event event, Object sender) {
				dismissed[0]++;
				panel.setSize(200, 100);
			}
		});
		ShadowCore.panelToLaunch = panel;
		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class, LAUNCHER).setup().get();
		ShadowCore.panelToLaunch = null;
		View root = (View) activity.mainView.getParent();
		// Forces a new layout pass after start-up and runs it, so the panel learns the window
		// size.
		root.requestLayout();
		shadowOf(Looper.getMainLooper()).idle();

		// The panel reports the root's size, the node hears exactly one event, and mainView keeps
		// the 200 by 100 that the node set.
		int[] size = panel.getSize();
		assertEquals(root.getWidth(), size[2]);
		assertEquals(root.getHeight(), size[3]);
		assertEquals(1, dismissed[0]);
		assertEquals(200, activity.mainView.getMeasuredWidth());
		assertEquals(100, activity.mainView.getMeasuredHeight());
	}
}
