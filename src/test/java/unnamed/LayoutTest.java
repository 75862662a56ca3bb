/*
 * Checks, through the activity's main MeasuredLayout, that a measure pass with a new available
 * size sends a ReadyEvent to each child and a DismissEvent to the owning panel. Repeating the same
 * size sends nothing, and a layout with no owner still measures without sending anything. Recorder
 * objects count the events each node receives.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View.MeasureSpec;

import org.junit.Test;

/** A new available size invalidates the owner's layout. */
public class LayoutTest extends AppTest {
	/**
	 * Builds an EXACTLY spec, so the measured size equals the given number.
	 */
	private static int exact(int size) {
		return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
	}

	@Test
	public void newSizeStartsChildrenThenDismisses() {
		ActivityPanel panel = attachedPanel();
		TextLabel label = new TextLabel();
		guarded(() -> label.setParent(panel));
		Recorder child = new Recorder(label);
		Recorder screen = new Recorder(panel);
		MeasuredLayout main = panel.getContext().mainView;

		main.measure(exact(321), exact(654));
		assertEquals(321, main.getAvailableWidth());
		assertEquals(654, panel.getSize()[3]);
		assertEquals(1, child.count(ReadyEvent.class));
		assertEquals(1, screen.count(DismissEvent.class));

		// The same size again tells no one.
		main.measure(exact(321), exact(654));
		assertEquals(1, child.count(ReadyEvent.class));
		assertEquals(1, screen.count(DismissEvent.class));

		// UNSPECIFIED counts as 10000.
		main.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), exact(654));
		assertEquals(10000, main.getAvailableWidth());
		assertEquals(2, child.count(ReadyEvent.class));
		assertEquals(2, screen.count(DismissEvent.class));
	}

	@Test
	public void sizeUnequalToNull() {
		assertFalse(new Size2(321, 654).equals(null));
	}

	@Test
	public void ownerlessLayoutTellsNoOne() {
		ActivityPanel panel = attachedPanel();
		Recorder screen = new Recorder(panel);
		MeasuredLayout main = panel.getContext().mainView;
		// With owner cleared there is no node to tell, but the measure must still set the width.
		main.owner = null;
		main.measure(exact(123), exact(45));
		assertEquals(0, screen.count(DismissEvent.class));
		assertEquals(123, main.getMeasuredWidth());
	}
}
