/*
 * Runs ListWidget with its native methods replaced by the NativeList shadow, whose methods only
 * append a string for each call to the shared calls list. The test sets three items and idles the
 * main looper for the layout pass. It then checks rows, clicks, divider drawing, a shrink to one
 * item and release, clearing calls before each step.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The list. */
@Config(shadows = ListWidgetTest.NativeList.class)
public class ListWidgetTest extends AppTest {
	/**
	 * Shared between the shadow and the test, and static, so it persists across tests. Each entry
	 * is a name, the handle and an index, as in "a7/0" for handle 7 and row 0; release entries use
	 * the item's position instead.
	 */
	static final ArrayList<String> calls = new ArrayList<>();

	@Implements(ListWidget.class)
	public static class NativeList {
		@Implementation
		protected void a(long handle, int index, AbstractScreen item) {
			calls.add("a" + handle + "/" + index);
		}

		@Implementation
		protected void a(long handle, AbstractScreen item) {
			calls.add("release" + handle + "/" + ((ListItem) item).position);
		}

		@Implementation
		protected void b(long handle, int index, AbstractScreen item) {
			calls.add("b" + handle + "/" + index);
		}

		@Implementation
		protected void c(long handle, int index, AbstractScreen item) {
			calls.add("c" + handle + "/" + index);
		}

		@Implementation
		protected void d(long handle, int index, AbstractScreen item) {
			calls.add("d" + handle + "/" + index);
		}
	}

	@Test
	public void rowsBoundInLayoutPass() throws Exception {
		calls.clear();
		ActivityPanel panel = attachedPanel();
		ListWidget list = new ListWidget();
		Recorder heard = new Recorder(list);
		guarded(() -> {
			list.setNativeHandle(7);
			list.setParent(panel);
			list.setBounds(0, 0, 300, 600);
			list.show();
			list.setItemCount(3);
		});
		ListContainer container = (ListContainer) list.getView();
		ViewGroup rows = (ViewGroup) container.getChildAt(0);
		assertEquals(0, rows.getChildCount());
		assertTrue(calls.isEmpty());

		// Idling the looper runs the deferred layout pass, which creates three rows and calls a
		// once for each index, in order.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, rows.getChildCount());
		assertEquals(Arrays.asList("a7/0", "a7/1", "a7/2"), calls);
		assertTrue(heard.count(ItemEvent.class) > 0);
		// takePendingItems hands the pending items over once; a second call returns an empty list.
		assertEquals(3, list.takePendingItems().size());
		assertTrue(list.takePendingItems().isEmpty());

		View row = rows.getChildAt(1);
		ListItem item = (ListItem) ((MeasuredLayout) row).owner;
		guarded(() -> {
			list.layoutItem(item, 1, 40);
			item.setClickable(true);
			item.setLongClickable(true);
		});
		// Measured with no constraints, the row takes the list's width of 300 and the height of 40
		// given to layoutItem.
		int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		row.measure(unspecified, unspecified);
		assertEquals(300, row.getMeasuredWidth());
		assertEquals(40, row.getMeasuredHeight());
		calls.clear();
		row.performClick();
		row.performLongClick();
		assertEquals(Arrays.asList("c7/1", "d7/1"), calls);

		// The divider drawable is swapped by reflection for one that counts draws; three rows give
		// two draws.
		int[] drawn = {0};
		Field divider = ListDividerDecoration.class.getDeclaredField("divider");
		divider.setAccessible(true);
		divider.set(container.itemDecorations.get(0), new ColorDrawable() {
			@Override
			public void draw(Canvas canvas) {
				drawn[0]++;
			}
		});
		container.draw(new Canvas(Bitmap.createBitmap(300, 600, Bitmap.Config.ARGB_8888)));
		assertEquals(2, drawn[0]);

		calls.clear();
		guarded(() -> list.setItemCount(1));
		shadowOf(Looper.getMainLooper()).idle();
		// Shrinking to one item sets the extra rows to GONE instead of removing them, and only b
		// is called, for index 0.
		assertEquals(Arrays.asList("b7/0"), calls);
		assertEquals(View.GONE, rows.getChildAt(1).getVisibility());
		assertEquals(View.GONE, rows.getChildAt(2).getVisibility());

		calls.clear();
		guarded(list::release);
		// The order of release calls is not fixed, so the calls are sorted before they are
		// compared.
		calls.sort(null);
		assertEquals(Arrays.asList("release7/0", "release7/1", "release7/2"), calls);
	}
}
