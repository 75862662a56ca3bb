/*
 * Drives ButtonComponent inside a panel's resumed activity, making each call under a ThreadGuard
 * as the native core does. The first test checks the text, visibility and margins from setBounds,
 * the click and the measured size. The second switches between a text Button and a snapshot
 * ImageButton through updateMode.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.Button;
import android.widget.ImageButton;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The button. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ButtonTest.Snapshot.class)
public class ButtonTest extends AppTest {
	/**
	 * Robolectric shadow that replaces ButtonComponent's method a, so the snapshot the component
	 * asks for is whatever bitmap the test has set; null means no snapshot.
	 */
	@Implements(ButtonComponent.class)
	public static class Snapshot {
		static Bitmap bitmap;

		@Implementation
		protected Bitmap a(long nativeHandle, int widthHint, int heightHint) {
			return bitmap;
		}
	}

	@Test
	public void textButtonClickRunsActionUnderGuard() {
		// Static shadow state survives from test to test, so each test resets it first.
		Snapshot.bitmap = null;
		ActivityPanel panel = attachedPanel();
		ButtonComponent button = new ButtonComponent();
		Recorder heard = new Recorder(button);
		boolean[] guardedClick = {false};
		guarded(() -> {
			button.setParent(panel);
			button.setText("Go");
			button.setBounds(5, 6, 70, 40);
			button.show();
			button.setOnClickAction(() -> guardedClick[0] = ThreadGuard.isActive());
		});

		Button view = (Button) button.getView();
		assertEquals("Go", view.getText().toString());
		assertEquals(View.VISIBLE, view.getVisibility());
		MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();
		assertArrayEquals(new int[] {5, 6, 70, 40},
				new int[] {params.leftMargin, params.topMargin, params.width, params.height});
		assertEquals(1, heard.count(ReadyEvent.class));

		// The action records whether it ran inside a ThreadGuard, so a click must take a guard for
		// the action and release it afterwards.
		assertTrue(view.performClick());
		assertTrue(guardedClick[0]);
		assertFalse(ThreadGuard.isActive());

		int[] size = button.measureContent();
		assertTrue(size[0] > 0 && size[1] > 0);
		// measureContent reports a natural size without changing the bounds set earlier.
		assertEquals(70, view.getLayoutParams().width);
	}

	@Test
	public void snapshotMakesImageButton() {
		Snapshot.bitmap = null;
		ActivityPanel panel = attachedPanel();
		ButtonComponent button = new ButtonComponent();
		Recorder heard = new Recorder(button);
		guarded(() -> {
			button.setParent(panel);
			button.setBounds(0, 0, 30, 20);
		});
		assertTrue(button.getView() instanceof Button);

		// With a solid red 30 by 20 snapshot, updateMode(false, true) swaps in an ImageButton that
		// draws it.
		Snapshot.bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
		Snapshot.bitmap.eraseColor(Color.RED);
		guarded(() -> button.updateMode(false, true));
		ImageButton image = (ImageButton) button.getView();
		assertTrue(image.getDrawable() instanceof SnapshotDrawable);
		Bitmap drawn = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
		image.getDrawable().draw(new Canvas(drawn));
		assertEquals(Color.RED, drawn.getPixel(15, 10));
		assertEquals(1, heard.count(ReadyEvent.class));
		assertArrayEquals(new int[] {30, 20}, button.measureContent());

		guarded(() -> button.updateMode(true, false));
		// The expected size is the minimum size's x, converted from millimetres to pixels for the
		// image view, on both axes.
		int mm = (int) LauncherActivity.mmToPxForView(image, LauncherActivity.createMinimumSize().x);
		assertArrayEquals(new int[] {mm, mm}, button.measureContent());

		// Without a snapshot the component goes back to a plain Button.
		Snapshot.bitmap = null;
		guarded(() -> button.updateMode(false, false));
		assertTrue(button.getView() instanceof Button);
	}
}
