package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.AlternateActivity;
import com.BaseActivity;
import com.DefaultActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Jobs 1 and 2: the launch, and a panel in its own activity. */
public class LaunchTest extends AppTest {
	private static final Intent LAUNCHER =
			new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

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

		Intent sent = shadowOf(app).getNextStartedActivity();
		assertEquals(DefaultActivity.class.getName(), sent.getComponent().getClassName());
		ActivityController<DefaultActivity> controller =
				Robolectric.buildActivity(DefaultActivity.class, sent).setup();
		DefaultActivity activity = controller.get();

		assertSame(activity, panel.getContext());
		assertSame(activity.mainView, label.getView().getParent());
		assertEquals("Title", activity.getTitle());
		assertFalse(activity.isFinishing());
		int[] size = panel.getSize();
		assertEquals(activity.mainView.getAvailableWidth(), size[2]);
		assertTrue(size[2] > 0 && size[3] > 0);

		activity.onBackPressed();
		assertEquals(1, heard.count(PauseEvent.class));

		guarded(panel::release);
		assertTrue(activity.isFinishing());
		controller.destroy();
		assertNull(activity.mainView);
	}
}
