/*
 * One row of a ListWidget: it builds a MeasuredLayout host owned by itself, turns click and
 * long-click listeners on or off, takes its preferred size from the widget, and on destroy reports
 * a bound item to the widget before dropping its link.
 */
package unnamed;

import android.graphics.drawable.Drawable;

final class ListItem extends AbstractScreen implements ItemOwner {
	ListWidget widget;
	boolean attached = false;
	/**
	 * -1 means never bound; ItemAdapter sets it on each bind and destroy resets it.
	 */
	int position = -1;

	public ListItem(ListWidget aWidget) {
		super();

		state.setEnabled(false);

		widget = aWidget;
		LauncherActivity activity = widget.getContext();

		MeasuredLayout layout = new MeasuredLayout(activity, this);
		Drawable backgroundDrawable = CodePointHelper.getThemeDrawable(layout, android.R.attr.selectableItemBackground);

		if (backgroundDrawable != null) {
			layout.setBackground(backgroundDrawable);
		}

		// Clicks stay off until setClickable or setLongClickable enables them.
		layout.setClickable(false);
		layout.setLongClickable(false);
		attach(activity, layout);
	}

	public final void setPreferredSize(int width, int height) {
		getHost().setPreferredSize(width, height);
	}

	@Override
	public final boolean isFixedSize() {
		// Not fixed, so MeasuredLayout lets an exact measure spec override the preferred size.
		return false;
	}

	public final void setClickable(boolean value) {
		MeasuredLayout layout = getHost();

		if (value) {
			layout.setOnClickListener(new ItemClickListener(this));
			layout.setClickable(true);
		} else {
			layout.setOnClickListener(null);
			layout.setClickable(false);
		}
	}

	public final void setLongClickable(boolean value) {
		MeasuredLayout layout = getHost();

		if (value) {
			layout.setOnLongClickListener(new ItemLongClickListener(this));
			layout.setLongClickable(true);
		} else {
			layout.setOnLongClickListener(null);
			layout.setLongClickable(false);
		}
	}

	@Override
	public final void onAttached() {
	}

	@Override
	protected final void onEvent(Event event, Object source) {
		super.onEvent(event, source);
	}

	@Override
	protected final void destroy() {
		MeasuredLayout layout = getHost();
		layout.setOnClickListener(null);
		layout.setOnLongClickListener(null);

		// The native call must run before widget is cleared, since it reads the widget's handle.
		boolean bound = position != -1;
		if (bound) {
			widget.a(widget.nativeHandle, this);
		}

		position = -1;

		widget = null;

		super.destroy();
	}
}
