/*
 * Checks that TextLabel scales its TextView's text to the largest size that still fits its bounds,
 * rotates a vertical label and swaps its sizes, and measures its content at a chosen text size
 * level. The helpers read the inner TextView and its margin-based bounds, test fit with
 * ViewComponent.measureView, and measure a plain TextView for comparison.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** The text label. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextLabelTest extends AppTest {
	private static TextView textOf(TextLabel label) {
		return (TextView) ((ViewGroup) label.getView()).getChildAt(0);
	}

	/**
	 * Bounds are read back as the left and top margins plus the width and height of the layout
	 * params.
	 */
	private static int[] bounds(View view) {
		MarginLayoutParams p = (MarginLayoutParams) view.getLayoutParams();
		return new int[] {p.leftMargin, p.topMargin, p.width, p.height};
	}

	private static boolean fits(TextView text, int width, int height) {
		int[] size = ViewComponent.measureView(text);
		return size[0] <= width && size[1] <= height;
	}

	/**
	 * Text counts as fitted when it fits now and would not fit one pixel larger; the size is
	 * restored afterwards.
	 */
	private static void assertFitted(TextView text, int width, int height) {
		assertTrue(fits(text, width, height));
		float size = text.getTextSize();
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size + 1);
		assertFalse(fits(text, width, height));
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	/**
	 * Measures a fresh, unconstrained TextView with the given text and size in sp, for comparison
	 * with measureContent.
	 */
	private static int[] measured(Context context, String value, int sp) {
		TextView view = new TextView(context);
		view.setText(value);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		view.measure(unspecified, unspecified);
		return new int[] {view.getMeasuredWidth(), view.getMeasuredHeight()};
	}

	@Test
	public void textFittedToBounds() {
		ActivityPanel panel = attachedPanel();
		TextLabel label = new TextLabel();
		Recorder heard = new Recorder(label);
		guarded(() -> {
			label.setParent(panel);
			label.setBounds(10, 20, 300, 60);
			label.setText("Hello");
			label.setCentered();
			label.show();
		});

		TextView text = textOf(label);
		assertEquals("Hello", text.getText().toString());
		assertEquals(Gravity.CENTER_HORIZONTAL, text.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
		assertEquals(View.VISIBLE, label.getView().getVisibility());
		assertArrayEquals(new int[] {10, 20, 300, 60}, bounds(label.getView()));
		assertEquals(1, heard.count(ReadyEvent.class));
		float grown = text.getTextSize();
		// The fitted size ends up larger than a default TextView's, and shrinks again when the
		// bounds shrink to 100 by 30.
		assertTrue(grown > new TextView(text.getContext()).getTextSize());
		assertFitted(text, 300, 60);

		guarded(() -> label.setBounds(10, 20, 100, 30));
		assertTrue(text.getTextSize() < grown);
		assertFitted(text, 100, 30);
	}

	@Test
	public void verticalLabelRotatedAndSwapped() {
		ActivityPanel panel = attachedPanel();
		TextLabel label = new TextLabel();
		guarded(() -> {
			label.setParent(panel);
			label.setVertical();
			label.setBounds(10, 20, 100, 40);
			label.setText("Up");
		});

		// For bounds 10, 20, 100, 40, the view is laid out 40 wide and 100 high at left 40 and top
		// -10. Its centre stays at 60, 40, so turning it -90 degrees about that centre covers the
		// original box.
		assertEquals(-90f, label.getView().getRotation(), 0f);
		assertArrayEquals(new int[] {40, -10, 40, 100}, bounds(label.getView()));
		assertFitted(textOf(label), 40, 100);
		int[] flat = measured(label.getContext(), "Up", 14);
		// measureContent reports the unrotated text's height first, then its width.
		assertArrayEquals(new int[] {flat[1], flat[0]}, label.measureContent());
	}

	@Test
	public void measureContentAtLevel() {
		ActivityPanel panel = attachedPanel();
		TextLabel label = new TextLabel();
		guarded(() -> label.setParent(panel));
		// Before any text or bounds are set, measureContent gives zeros.
		assertArrayEquals(new int[] {0, 0}, label.measureContent());

		guarded(() -> {
			label.setBounds(0, 0, 200, 50);
			label.setText("Hello");
		});
		float fitted = textOf(label).getTextSize();
		// Level 2 measures at 14 sp and level 1 at 20 sp, and neither changes the fitted size
		// shown on screen; level 3 throws ArithmeticException.
		label.setTextSizeLevel(2);
		assertArrayEquals(measured(label.getContext(), "Hello", 14), label.measureContent());
		label.setTextSizeLevel(1);
		assertArrayEquals(measured(label.getContext(), "Hello", 20), label.measureContent());
		assertEquals(fitted, textOf(label).getTextSize(), 0f);

		label.setTextSizeLevel(3);
		assertThrows(ArithmeticException.class, label::measureContent);
	}
}
