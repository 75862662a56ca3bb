/*
 * Host layout for a ListItem that measures to a preferred size: each measure pass records the
 * space offered by the parent and tells the owner to invalidate its layout when that space
 * changes, then measures itself with an exact size, taking the preferred size unless the owner is
 * not fixed-size and the parent gave an exact dimension. Without an owner it measures normally.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

public final class MeasuredLayout extends RelativeLayout {
	public ItemOwner owner;
	/**
	 * Last space offered by the parent, compared on each measure to detect changes.
	 */
	private Size2 availableSize = new Size2(0, 0);
	private Size2 preferredSize = new Size2(0, 0);
	private ToggleClock clock = new ToggleClock();

	public MeasuredLayout(Context context, ItemOwner owner_) {
		super(context);

		clock.setEnabled(false);

		owner = owner_;
	}

	public final int getAvailableWidth() {
		return availableSize.getWidth();
	}

	public final int getAvailableHeight() {
		return availableSize.getHeight();
	}

	public final void setPreferredSize(int width, int height) {
		preferredSize = new Size2(width, height);
	}

	/**
	 * Turns a measure spec into offered space: an UNSPECIFIED spec gives 10000, others give the
	 * spec's size, so AT_MOST 300 gives 300.
	 */
	private static int toAvailableSize(int measureSpec) {
		int result;

		int mode = View.MeasureSpec.getMode(measureSpec);

		if (mode == View.MeasureSpec.UNSPECIFIED) {
			result = 10000;
		} else {
			result = View.MeasureSpec.getSize(measureSpec);
		}

		return result;
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (owner == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			if (owner != null) {
				ThreadGuard guard = new ThreadGuard();

				Size2 newAvailableSize = new Size2(
					toAvailableSize(widthMeasureSpec),
					toAvailableSize(heightMeasureSpec));

				if (!newAvailableSize.equals(availableSize)) {
					availableSize = newAvailableSize;
					owner.invalidateLayout();
				}

				guard.release();
			}

			int newWidth = preferredSize.getWidth();
			int newHeight = preferredSize.getHeight();

			// Example: preferred 200x48 with width spec EXACTLY 320 and height spec AT_MOST 500
			// measures 320x48.
			if (!owner.isFixedSize()) {
				int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
				if (widthMode == View.MeasureSpec.EXACTLY) {
					newWidth = View.MeasureSpec.getSize(widthMeasureSpec);
				}

				int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
				if (heightMode == View.MeasureSpec.EXACTLY) {
					newHeight = View.MeasureSpec.getSize(heightMeasureSpec);
				}
			}

			super.onMeasure(
				View.MeasureSpec.makeMeasureSpec(
					newWidth,
					View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(
					newHeight,
					View.MeasureSpec.EXACTLY));
		}
	}

	@Override
	public final void requestLayout() {
		super.requestLayout();
	}

	@Override
	protected final void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);
	}
}
