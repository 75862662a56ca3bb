/*
 * Forwards a click on a list item's view to the widget's native c, passing the item's position
 * from its latest bind.
 */
package unnamed;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
	private ListItem item;

	ItemClickListener(ListItem aItem) {
		item = aItem;
	}

	@Override
	public final void onClick(View view) {
		if (item.widget == null) {
			Asserts.require(false);
		} else {
			ThreadGuard guard = new ThreadGuard();
			item.widget.c(
				item.widget.nativeHandle,
				item.position,
				item);
			guard.release();
		}
	}
}
