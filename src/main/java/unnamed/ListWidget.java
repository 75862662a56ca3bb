/*
 * Native-backed list component: it creates a ListContainer, installs a layout manager, divider and
 * ItemAdapter once the view exists, and pushes stored bounds, visibility and item count to the
 * view whenever they change or the view appears. Each bound or relaid-out item goes into
 * pendingItems and starts the change scheduler; when the scheduler reports a FinishEvent while
 * items are pending, an ItemEvent goes to the widget's links, and takePendingItems hands over and
 * clears the batch. setNativeHandle must run once before destroy, which requires the handle.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.HashSet;

public final class ListWidget extends ViewComponent {
	private ItemAdapter adapter;
	/**
	 * Set once, nonzero, by setNativeHandle and passed to every native call; destroy zeroes it.
	 */
	long nativeHandle;
	private int left = 0;
	private int top = 0;
	private int width = 0;
	private int height = 0;
	/**
	 * Value the adapter reports as getItemCount.
	 */
	int itemCount = 0;
	private boolean visible = false;
	/**
	 * Every ListItem created by the adapter, released and cleared in onViewDestroyed.
	 */
	HashSet items = new HashSet();
	/**
	 * Items bound or relaid out since the last takePendingItems.
	 */
	private HashSet pendingItems = new HashSet();

	@Override
	public final View createView(Activity activity) {
		return new ListContainer(activity);
	}

	private NativeRef changeScheduler;

	public ListWidget() {
		super();

		state.setEnabled(false);

		changeScheduler = new NativeRef();
		changeScheduler.link(this);
	}

	public final void show() {
		setVisible(true);
	}

	public final void setBounds(int newLeft, int newTop, int newWidth, int newHeight) {
		// Only a change in any of the four values relays the view and requeues the items.
		if ((left != newLeft)
		|| (top != newTop)
		|| (width != newWidth)
		|| (height != newHeight)) {
			left = newLeft;
			top = newTop;
			width = newWidth;
			height = newHeight;
			updateLayout();
		}
	}

	public final int getWidth() {
		return width;
	}

	public final void setVisible(boolean aValue) {
		visible = aValue;
		updateVisibility();
	}

	public final void setItemCount(long value) {
		// Rejects counts above Integer.MAX_VALUE so the int cast cannot wrap.
		Asserts.require(value <= Integer.MAX_VALUE);

		itemCount = (int)value;
		notifyDataChanged();
	}

	@Override
	public final void onStart() {
		super.onStart();

		// Iterates over a snapshot so changes to the set during the calls do not disturb the loop.
		Object[] snapshot = items.toArray();

		for (Object item : snapshot) {
			((ListItem)item).invalidateLayout();
		}
	}

	public final HashSet takePendingItems() {
		HashSet result = new HashSet();

		for (Object item : pendingItems.toArray()) {
			Asserts.require(item != null);
			result.add(item);
		}
		pendingItems.clear();

		return result;
	}

	public final void layoutItem(AbstractScreen item, int position, int size) {
		ListItem listItem = (ListItem)item;

		// Each row takes the list's full width and the given size as its height.
		listItem.setPreferredSize(width, size);
	}

	final void setNativeHandle(long handle) {
		Asserts.require(nativeHandle == 0);
		Asserts.require(handle != 0);

		nativeHandle = handle;
	}

	@Override
	public final void onViewCreated() {
		// The view is set up only once per creation; onViewDestroyed empties items and drops the
		// adapter.
		Asserts.require(items.size() == 0);
		Asserts.require(adapter == null);

		ListContainer container = (ListContainer)getView();

		ListLayoutManager layoutManager = new ListLayoutManager();
		container.setLayoutManager(layoutManager);

		Context context = container.getContext();
		int orientation = layoutManager.orientation;
		ListDividerDecoration divider = new ListDividerDecoration(context, orientation);
		if (container.layoutManager != null) {
			container.layoutManager.assertNotInLayoutOrScroll("Cannot add item decoration during a scroll  or layout");
		}
		// The first decoration turns on drawing for the container so decorations get drawn.
		if (container.itemDecorations.isEmpty()) {
			container.setWillNotDraw(false);
		}
		container.itemDecorations.add(divider);
		container.markItemDecorationsDirty();
		container.requestLayout();

		// The adapter must exist before notifyDataChanged below, which requires it.
		adapter = new ItemAdapter(this);
		container.setAdapter(adapter);

		updateLayout();
		updateVisibility();
		notifyDataChanged();
	}

	@Override
	public final void onViewDestroyed() {
		ListContainer container = (ListContainer)view;

		if (adapter != null) {
			// Clearing the link first makes getItemCount return 0 for any later query.
			adapter.widget = null;
			adapter = null;
			container.setAdapter(null);
		}

		for (Object item : items.toArray()) {
			((ListItem)item).release();
			Asserts.require(((ListItem)item).widget == null);
		}
		items.clear();
		pendingItems.clear();
	}

	@Override
	protected final void onEvent(Event event, Object source) {
		super.onEvent(event, source);

		if (source == changeScheduler) {
			FinishEvent finishEvent = (FinishEvent)event;

			if ((finishEvent != null)
			&& !pendingItems.isEmpty()) {
				ItemEvent itemEvent = new ItemEvent();
				notifyLinks(itemEvent);
			}
		}
	}

	@Override
	protected final void destroy() {
		onViewDestroyed();

		changeScheduler.release();
		changeScheduler = null;

		Asserts.require(nativeHandle != 0);
		nativeHandle = 0;

		super.destroy();
	}

	private void updateLayout() {
		if (view != null) {
			layoutView(view, left, top, width, height);
			for (Object item : items.toArray()) {
				queueItem((ListItem)item);
			}
		}
	}

	private void updateVisibility() {
		ListContainer listContainer = (ListContainer)view;

		if (listContainer != null) {
			listContainer.setVisibility(
				visible
				? View.VISIBLE
				: View.INVISIBLE);
		}
	}

	private void notifyDataChanged() {
		ListContainer listContainer = (ListContainer)view;

		if (listContainer != null) {
			Asserts.require(adapter != null);
			adapter.observable.notifyChanged();
		}
	}

	final void queueItem(ListItem item) {
		pendingItems.add(item);
		changeScheduler.start();
	}

	final native void a(long handle, int index, AbstractScreen item);

	final native void a(long handle, AbstractScreen item);

	final native void b(long handle, int index, AbstractScreen item);

	final native void c(long handle, int index, AbstractScreen item);

	final native void d(long handle, int index, AbstractScreen item);
}
