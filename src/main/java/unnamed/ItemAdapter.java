/*
 * Adapts a ListWidget to the list container: it reports the widget's item count, creates a
 * ListItem per view holder and registers it in the widget's items, and on each bind queues the
 * item for the widget's change notification.
 */
package unnamed;

public final class ItemAdapter extends AdapterBase {
	ListWidget widget;
	private ToggleClock clock;
	private int viewHolderCount = 0;

	@Override
	public final void onBindViewHolder(ViewHolderBase viewHolder, int index) {
		ItemHolder holder = (ItemHolder)viewHolder;

		ThreadGuard guard = new ThreadGuard();

		Asserts.require(widget != null);

		ListItem item = holder.item;
		Asserts.require(item.widget != null);

		item.position = index;

		// The first bind of an item calls a and sets attached; every later bind, at a new or the
		// same position, calls b.
		if (item.attached) {
			item.widget.b(item.widget.nativeHandle, item.position, item);
		} else {
			item.attached = true;
			item.widget.a(item.widget.nativeHandle, item.position, item);
		}

		widget.queueItem(item);

		guard.release();
	}

	@Override
	public final ViewHolderBase onCreateViewHolder() {
		viewHolderCount += 1;
		Asserts.require(widget != null);

		ListItem item = new ListItem(widget);
		ItemHolder result = new ItemHolder(item);
		widget.items.add(item);

		return result;
	}

	public ItemAdapter(ListWidget aWidget) {
		widget = aWidget;
		clock = new ToggleClock();
		clock.setEnabled(false);
	}

	@Override
	public final int getItemCount() {
		int result = 0;

		if (widget != null) {
			Asserts.require(widget != null);

			result = widget.itemCount;
		}

		return result;
	}
}
