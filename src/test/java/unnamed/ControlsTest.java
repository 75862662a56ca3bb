/*
 * Checks three input controls placed in a panel attached by the base test, configuring each under
 * guarded and then reading back and driving its Android view directly. Values set through the
 * component must not emit events. A change made on the view itself must emit one event, counted by
 * a Recorder linked to the component.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup.MarginLayoutParams;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Switch;

import org.junit.Test;

/** The text field, the switch and the slider. */
public class ControlsTest extends AppTest {
	@Test
	public void textFieldReportsUserEditsOnly() {
		ActivityPanel panel = attachedPanel();
		TextFieldComponent field = new TextFieldComponent();
		Recorder heard = new Recorder(field);
		guarded(() -> {
			field.setParent(panel);
			field.setPosition(3, 4);
			field.setSize(120, 30);
			field.setText("set");
			field.show();
		});

		EditText edit = (EditText) field.getView();
		assertTrue(edit.isSingleLine());
		MarginLayoutParams params = (MarginLayoutParams) edit.getLayoutParams();
		// The position becomes the left and top margins, and the size becomes the width and height
		// of the margin layout params.
		assertArrayEquals(new int[] {3, 4, 120, 30},
				new int[] {params.leftMargin, params.topMargin, params.width, params.height});
		assertEquals("set", edit.getText().toString());
		// setText on the component is a program change, so no TextEditedEvent is counted yet.
		assertEquals(0, heard.count(TextEditedEvent.class));

		// Changing the EditText directly stands in for typing and is the one change reported, with
		// the field as sender.
		edit.setText("typed");
		assertEquals(1, heard.count(TextEditedEvent.class));
		assertEquals(field, heard.senders.get(0));
	}

	@Test
	public void switchReportsUserToggle() {
		ActivityPanel panel = attachedPanel();
		SwitchView toggle = new SwitchView();
		Recorder heard = new Recorder(toggle);
		guarded(() -> {
			toggle.setParent(panel);
			toggle.setChecked(true);
			toggle.show();
		});

		Switch view = (Switch) toggle.getView();
		assertTrue(view.isChecked());
		assertEquals(0, heard.count(CheckedEvent.class));

		// A click flips the view from true to false, and the component's own checked state is
		// expected to follow it.
		view.performClick();
		assertFalse(toggle.isChecked());
		assertEquals(1, heard.count(CheckedEvent.class));

		// measure() is expected to raise each natural dimension to at least the minimum size,
		// converted from millimetres to pixels for this view.
		int[] natural = ViewComponent.measureView(view);
		int floor = (int) LauncherActivity.mmToPxForView(view, LauncherActivity.createMinimumSize().x);
		assertArrayEquals(new int[] {Math.max(natural[0], floor), Math.max(natural[1], floor)},
				toggle.measure());
	}

	@Test
	public void sliderReportsUserDrag() {
		ActivityPanel panel = attachedPanel();
		SliderWidget slider = new SliderWidget();
		Recorder heard = new Recorder(slider);
		guarded(() -> {
			slider.setParent(panel);
			slider.setPosition(40);
			slider.show();
		});

		SeekBar bar = (SeekBar) slider.getView();
		assertEquals(40, bar.getProgress());
		assertEquals(0, heard.count(SliderEvent.class));

		// setProgress alone is not treated as the user; calling the listener with fromUser true
		// simulates a drag to 90.
		bar.setProgress(90);
		shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 90, true);
		// The drag is kept as user progress and reported once, but the bar returns to 40 and the
		// position stays 40.
		assertEquals(90, slider.getUserProgress());
		assertEquals(40, bar.getProgress());
		assertEquals(40, slider.getPosition());
		assertEquals(1, heard.count(SliderEvent.class));
	}
}
