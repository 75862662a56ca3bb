/*
 * Forwards a long click on a list item's view to the widget's native d with the item's latest
 * position, and always reports it consumed.
 */
package unnamed;

import android.view.View;

final class ItemLongClickListener implements View.OnLongClickListener {
	private ListItem item;

	ItemLongClickListener(ListItem aItem) {
		item = aItem;
	}

	@Override
	public final boolean onLongClick(View view) {
		if (item.widget == null) {
			Asserts.require(false);
		} else {
			ThreadGuard guard = new ThreadGuard();

			item.widget.d(
				item.widget.nativeHandle,
				item.position,
				item);

			guard.release();
		}

		return true;
	}
}
