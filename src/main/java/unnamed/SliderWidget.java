/*
 * Slider component over a SeekBar: position, bounds and visibility are stored and pushed to the
 * bar when it exists and again, in one batch, when it is created. The displayed progress follows
 * only setPosition; user drags are captured as userProgress through SliderChangeListener, which
 * snaps the bar back. measureContent reports the bar's natural size raised to a minimum size.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

public final class SliderWidget extends ViewComponent {
	private int left = 0;
	private int top = 0;
	private int width = 0;
	private int height = 0;
	private boolean visible = false;
	/**
	 * Progress the widget shows; the SeekBar runs from 0 to Integer.MAX_VALUE.
	 */
	int position = 0;
	int userProgress = 0;
	/**
	 * True only while updateProgress sets the bar, so the listener can tell programmatic changes
	 * apart.
	 */
	boolean updatingProgress = false;

	@Override
	public final View createView(Activity activity) {
		return new SeekBar(activity);
	}

	public SliderWidget() {
		super();

		state.setEnabled(false);
	}

	public final void show() {
		setVisible(true);
	}

	/**
	 * Unchanged coordinates skip the relayout.
	 */
	public final void setOrigin(int newLeft, int newTop) {
		if ((left != newLeft)
		|| (top != newTop)) {
			left = newLeft;
			top = newTop;

			updateOrigin();
		}
	}

	public final void setSize(int newWidth, int newHeight) {
		if ((width != newWidth)
		|| (height != newHeight)) {
			width = newWidth;
			height = newHeight;

			updateSize();
		}
	}

	public final void setVisible(boolean aValue) {
		visible = aValue;
		updateVisibility();
	}

	public final void setPosition(int pos) {
		position = pos;
		updateProgress();
	}

	public final int getPosition() {
		return position;
	}

	public final int getUserProgress() {
		return userProgress;
	}

	@Override
	public final View findView() {
		return view;
	}

	public final int[] measureContent() {
		int contentWidth;
		int contentHeight;

		SeekBar seekBar = findSeekBar();
		if (seekBar != null) {
			int[] natural = measureView(seekBar);
			contentWidth = natural[0];
			contentHeight = natural[1];

			// The minimum is converted by mmToPxForView for this bar and each dimension is raised
			// to it; with no view both are 0.
			FloatPoint minimumContentSize = LauncherActivity.createMinimumSize();

			contentWidth = Math.max(
				contentWidth,
				(int)LauncherActivity.mmToPxForView(seekBar, minimumContentSize.x));
			contentHeight = Math.max(
				contentHeight,
				(int)LauncherActivity.mmToPxForView(seekBar, minimumContentSize.y));
		} else {
			contentWidth = 0;
			contentHeight = 0;
		}

		return new int[] {contentWidth, contentHeight};
	}

	@Override
	protected final void onEvent(Event event, Object source) {
		super.onEvent(event, source);
	}

	@Override
	protected final void destroy() {
		super.destroy();
	}

	@Override
	public final void onViewCreated() {
		SeekBar seekBar = requireSeekBar();

		// A maximum of Integer.MAX_VALUE lets any non-negative int position be shown without
		// clamping.
		seekBar.setMax(Integer.MAX_VALUE);
		seekBar.setOnSeekBarChangeListener(new SliderChangeListener(this));

		// Bounds, visibility and progress set before the view existed are applied here.
		updateOrigin();
		updateSize();
		updateVisibility();
		updateProgress();
	}

	@Override
	public final void onViewDestroyed() {
		SeekBar seekBar = requireSeekBar();
		// Detaching the listener stops drags on the old view from reaching the widget.
		seekBar.setOnSeekBarChangeListener(null);
	}

	private void updateOrigin() {
		if (view != null) {
			layoutView(view, left, top, width, height);
		}
	}

	private void updateSize() {
		if (view != null) {
			layoutView(view, left, top, width, height);
		}
	}

	private void updateVisibility() {
		if (view != null) {
			view.setVisibility(
				visible
				? View.VISIBLE
				: View.INVISIBLE);
		}
	}

	private void updateProgress() {
		SeekBar seekBar = findSeekBar();
		if (seekBar != null) {
			updatingProgress = true;
			seekBar.setProgress(position);
			updatingProgress = false;
		}
	}

	private SeekBar findSeekBar() {
		SeekBar result;

		if (view instanceof SeekBar) {
			result = (SeekBar)view;
		} else {
			result = null;
		}

		return result;
	}

	final SeekBar requireSeekBar() {
		SeekBar result = findSeekBar();
		Asserts.require(result != null);
		return result;
	}
}
