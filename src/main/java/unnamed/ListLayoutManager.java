package unnamed;

import android.widget.LinearLayout;

/**
 * Lays a ListViewBase out vertically, and tells when its list is in a layout pass.
 */
public final class ListLayoutManager {
	int orientation = LinearLayout.VERTICAL;
	ListViewBase list;

	public final void assertNotInLayoutOrScroll(String msg) {
		if (list.inLayout) {
			throw new IllegalStateException(msg);
		}
	}
}
