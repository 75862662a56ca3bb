/*
 * Checks how NavDrawer moves the activity's main view into a DrawerContainer, with the drawer view
 * as the second child, and moves it back out on release or detach. The tests cover showing and
 * hiding, measuring, attaching before the activity exists, detaching a drawer that was never
 * attached, and a second drawer reusing the root without nesting another container.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Gravity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import com.DefaultActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The navigation drawer in the resumed panel's activity. */
public class NavDrawerTest extends AppTest {
	@Test
	public void drawerInPanelActivity() {
		ActivityPanel panel = attachedPanel();
		LauncherActivity activity = panel.getContext();
		// The first child of the content view is the root, whose single child becomes the
		// container after attach.
		ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		NavDrawer drawer = new NavDrawer();
		Recorder heard = new Recorder(drawer);
		guarded(() -> drawer.attach(panel));

		assertSame(drawer, panel.navDrawer);
		DrawerContainer container = (DrawerContainer) root.getChildAt(0);
		assertEquals(1, root.getChildCount());
		assertEquals(2, container.getChildCount());
		assertSame(activity.mainView, container.getChildAt(0));
		View drawerView = container.getChildAt(1);
		assertSame(drawerView, container.findDrawerView(Gravity.START));
		assertEquals(View.INVISIBLE, drawerView.getVisibility());

		guarded(drawer::show);
		assertEquals(View.VISIBLE, drawerView.getVisibility());
		assertSame(drawerView, container.getChildAt(1));
		guarded(drawer::hide);
		assertEquals(View.INVISIBLE, drawerView.getVisibility());

		// setSize is the preferred width; the drawer's available size is the container's.
		guarded(() -> drawer.setSize(300, 100));
		// A new available size sends one DismissEvent. Slots 2 and 3 of getSize hold the available
		// width and height.
		container.measure(MeasureSpec.makeMeasureSpec(600, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
		assertEquals(300, drawerView.getMeasuredWidth());
		assertEquals(800, drawerView.getMeasuredHeight());
		int[] size = drawer.getSize();
		assertEquals(600, size[2]);
		assertEquals(800, size[3]);
		assertEquals(1, heard.count(DismissEvent.class));

		guarded(drawer::release);
		assertSame(root, activity.mainView.getParent());
		assertNull(container.getParent());
		assertNull(panel.navDrawer);
	}

	@Test
	public void attachedBeforeLaunchActivatesOnResume() {
		ActivityPanel panel = new ActivityPanel();
		NavDrawer drawer = new NavDrawer();
		guarded(() -> drawer.attach(panel));
		// The drawer was attached while the panel had no activity. The container appears only once
		// the intent started by launchActivity is built into an activity and set up.
		guarded(panel::launchActivity);
		LauncherActivity activity = Robolectric.buildActivity(DefaultActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		assertTrue(activity.mainView.getParent() instanceof DrawerContainer);
	}

	/**
	 * Detaching from a panel the drawer was never attached to throws ArithmeticException.
	 */
	@Test(expected = ArithmeticException.class)
	public void detachOfStrangerFails() {
		new NavDrawer().detach(new ActivityPanel());
	}

	@Test
	public void secondDrawerTakesShownPanel() {
		ActivityPanel panel = attachedPanel();
		LauncherActivity activity = panel.getContext();
		NavDrawer first = new NavDrawer();
		NavDrawer second = new NavDrawer();
		guarded(() -> first.attach(panel));
		// The root is taken from the first drawer's container, so the later checks prove that the
		// second drawer reused that root.
		ViewGroup root = (ViewGroup) activity.mainView.getParent().getParent();
		guarded(() -> second.attach(panel));

		DrawerContainer container = (DrawerContainer) activity.mainView.getParent();
		assertSame(root, container.getParent());
		assertEquals(1, root.getChildCount());
		assertSame(second, ((MeasuredLayout) container.getChildAt(1)).owner);

		// Detaching the second drawer puts the main view directly back under the root, with no
		// container left from the first drawer.
		guarded(() -> second.detach(panel));
		assertSame(root, activity.mainView.getParent());
		assertEquals(1, root.getChildCount());
	}
}
