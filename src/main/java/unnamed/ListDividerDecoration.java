package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Draws the theme's list divider under each shown row of a ListViewBase but the last. Draws
 * nothing when the theme has no divider. Lists are vertical only, so orientation is not used.
 */
public final class ListDividerDecoration {
	private Drawable divider;

	public ListDividerDecoration(Context context, int orientation) {
		TypedArray attributes = context.obtainStyledAttributes(new int[] { android.R.attr.listDivider });
		divider = attributes.getDrawable(0);
		attributes.recycle();
	}

	final void draw(Canvas canvas, ListViewBase list) {
		if (divider == null) {
			return;
		}

		ViewGroup rows = (ViewGroup)list.getChildAt(0);
		View previous = null;

		// A row gets its divider once a later shown row is found, so the last one gets none.
		for (int i = 0; i < rows.getChildCount(); i++) {
			View row = rows.getChildAt(i);

			if (row.getVisibility() == View.VISIBLE) {
				if (previous != null) {
					int top = rows.getTop() + previous.getBottom();
					divider.setBounds(
						rows.getLeft() + previous.getLeft(),
						top,
						rows.getLeft() + previous.getRight(),
						top + divider.getIntrinsicHeight());
					divider.draw(canvas);
				}
				previous = row;
			}
		}
	}
}
