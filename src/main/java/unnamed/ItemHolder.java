/*
 * View holder for one ListItem, giving the base holder the item's host layout.
 */
package unnamed;

public final class ItemHolder extends ViewHolderBase {
	public ListItem item;
	private ToggleClock clock = new ToggleClock();

	public ItemHolder(ListItem item_) {
		super(item_.getHost());

		clock.setEnabled(false);

		item = item_;
	}
}
