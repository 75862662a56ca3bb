/*
 * Text label component: a FrameLayout stacks a TextView under a TouchForwardLayout that passes
 * touches to it. Text, bounds, centering, vertical rotation and visibility are stored and pushed
 * to the views when they exist; onViewCreated applies them all with the label hidden until the
 * last step. Each text or layout change refits the font by growing and then shrinking it one pixel
 * at a time to the cell, and measureContent measures at a fixed size for the chosen level instead
 * of the fitted one.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class TextLabel extends ViewComponent {
	private String text = "";
	private int marginLeft = 0;
	private int marginTop = 0;
	private int width = 0;
	private int height = 0;
	private boolean visible = false;
	/**
	 * 1 selects 20 dip and 2 selects 14 dip in measureContent; other values fail the requirement.
	 */
	private int textSizeLevel = 2;
	private boolean centered = false;
	/**
	 * Once set, the view is rotated -90 degrees and widths and heights are swapped in layout and
	 * measuring.
	 */
	private boolean vertical = false;

	@Override
	public final View createView(Activity activity) {
		FrameLayout outerLayout = new FrameLayout(activity);
		TextView textView = new TextView(activity);
		TouchForwardLayout touchForwardLayout = new TouchForwardLayout(activity, textView);

		// Child 0 must stay the TextView and child 1 the touch layout; findTextView and findLayout
		// look them up by index.
		outerLayout.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		outerLayout.addView(touchForwardLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		return outerLayout;
	}

	public TextLabel() {
		super();

		state.setEnabled(false);
	}

	public final void show() {
		setVisible(true);
	}

	public final void setText(String aText) {
		// Equal text skips the view update and refit.
		if (!text.equals(aText)) {
			text = aText;
			updateText();
		}
	}

	public final String getText() {
		return text;
	}

	public final void setBounds(int newMarginLeft, int newMarginTop, int newWidth, int newHeight) {
		if ((marginLeft != newMarginLeft)
		|| (marginTop != newMarginTop)
		|| (width != newWidth)
		|| (height != newHeight)) {
			marginLeft = newMarginLeft;
			marginTop = newMarginTop;
			width = newWidth;
			height = newHeight;
			updateLayout();
		}
	}

	public final void setVisible(boolean aValue) {
		visible = aValue;
		updateVisibility();
	}

	public final void setTextSizeLevel(int value) {
		textSizeLevel = value;

		ensureView();
	}

	public final void setCentered() {
		centered = true;
		updateGravity();
	}

	public final int[] measureContent() {
		int contentWidth;
		int contentHeight;

		// Empty text measures as 0x0 without touching the view.
		if (text.equals("")) {
			contentWidth = 0;
			contentHeight = 0;
		} else {
			Rect bounds = new Rect();
			TextView textView = findTextView();

			if (textView != null) {
				// The fitted size is saved and restored, so measuring does not disturb the
				// displayed text.
				float oldSize = textView.getTextSize();

				int desiredDip;
				switch (textSizeLevel) {
					case 1: {
						desiredDip = 20;
						break;
					}
					case 2: {
						desiredDip = 14;
						break;
					}
					default: {
						Asserts.require(false);
						desiredDip = 14;
						break;
					}
				}

				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, LauncherActivity.dipToPx(textView, desiredDip));
				int[] natural = measureView(textView);
				bounds.right = natural[0];
				bounds.bottom = natural[1];
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, oldSize);
			}

			// With no view, bounds stays empty and the result is 0x0.
			int boundsWidth = bounds.width();
			int boundsHeight = bounds.height();

			// Vertical text occupies its height horizontally on screen.
			if (vertical) {
				contentWidth = boundsHeight;
				contentHeight = boundsWidth;
			} else {
				contentWidth = boundsWidth;
				contentHeight = boundsHeight;
			}
		}

		return new int[] {contentWidth, contentHeight};
	}

	public final void setVertical() {
		if (!vertical) {
			vertical = true;
			updateRotation();
		}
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
	public final void onStart() {
		super.onStart();
	}

	private TextView findTextView() {
		FrameLayout outerLayout = (FrameLayout)view;

		TextView result;

		if (outerLayout == null) {
			result = null;
		} else {
			result = (TextView)outerLayout.getChildAt(0);
			Asserts.require(result != null);
		}

		return result;
	}

	private FrameLayout findLayout() {
		FrameLayout outerLayout = (FrameLayout)view;

		FrameLayout result;

		if (outerLayout == null) {
			result = null;
		} else {
			result = (FrameLayout)outerLayout.getChildAt(1);
			Asserts.require(result != null);
		}

		Asserts.require(result != null);
		return result;
	}

	@Override
	public final void onViewCreated() {
		FrameLayout outerLayout = (FrameLayout)getView();
		TextView textView = findTextView();
		Asserts.require(textView != null);

		FrameLayout layout = findLayout();

		// Hidden while rotation, text and gravity are applied; updateVisibility then shows it if
		// visible.
		outerLayout.setVisibility(View.INVISIBLE);

		updateRotation();
		updateText();
		updateGravity();
		ensureView();
		updateVisibility();
	}

	@Override
	public final void onViewDestroyed() {
		TextView textView = findTextView();
		FrameLayout layout = findLayout();

		if (textView != null) {textView.setOnClickListener(null);}
		if (layout != null) {layout.setOnClickListener(null);}
	}

	private void updateText() {
		TextView textView = findTextView();

		if (textView != null) {
			// Comparing with the view's text avoids refitting when nothing changed.
			if (!textView.getText().toString().equals(text)) {
				textView.setText(text);

				fitText();

				super.onStart();
			}
		}
	}

	private void updateGravity() {
		TextView textView = findTextView();

		if (textView != null) {
			if (centered) {
				// Centering is never turned off, so only the true case needs setting.
				textView.setGravity(Gravity.CENTER_HORIZONTAL);
			}
		}
	}

	private void updateLayout() {
		if (view != null) {
			if (vertical) {
				// The view is rotated by -90 degrees, so lay it out swapped around the same center.
				float centerX = marginLeft + (width / 2.0f);
				float newTop = marginTop + (height / 2.0f) - (width / 2.0f);
				float newLeft = centerX - (height / 2.0f);

				// Example: margins 10,20 and size 40x100 give left -20 and top 50 with size
				// 100x40; both boxes are centered at 30,70, so rotating about the view's center
				// lands it on the cell.
				layoutView(view, (int)newLeft, (int)newTop, height, width);
			} else {
				layoutView(view, marginLeft, marginTop, width, height);
			}
			// Refit because the cell size may have changed.
			fitText();
		}
	}

	private void updateVisibility() {
		FrameLayout layout = (FrameLayout)view;

		if (layout != null) {
			layout.setVisibility(
				visible
				? View.VISIBLE
				: View.INVISIBLE);
		}
	}

	private void ensureView() {
		if (findTextView() == null) {
		}
	}

	private void fitText() {
		TextView textView = findTextView();

		if (textView != null) {
			// The bounds are the stored cell size, not the laid-out view size, which differs when
			// vertical.
			int cellWidth = width;
			int cellHeight = height;

			int maxDrawWidth = cellWidth;
			int maxDrawHeight = cellHeight;

			// Grow the text until it reaches the cell bounds or stops changing size.
			int lastDrawWidth = -1;
			int lastDrawHeight = -1;
			for (int iteration = 0; ; ++iteration) {
				// Each loop crashes deliberately after 101 passes rather than spinning.
				if (iteration > 100) {Asserts.forceCrash();}

				int[] widthHeight = measureView(textView);
				// Rotated text's measured height is its on-screen width, hence the swap.
				int drawWidth = vertical ? widthHeight[1] : widthHeight[0];
				int drawHeight = vertical ? widthHeight[0] : widthHeight[1];

				// Growth stops once either dimension reaches the cell, which can overshoot by one
				// step that the shrink loop corrects; in a 100x30 cell, text measuring 60x20 grows
				// a pixel per pass until it measures at least 100 wide or 30 tall.
				if ((drawWidth >= maxDrawWidth)
				|| (drawHeight >= maxDrawHeight)
				|| ((lastDrawWidth == drawWidth) && (lastDrawHeight == drawHeight))) {
					break;
				} else {
					float textSize = textView.getTextSize();
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize + 1.0f);

					lastDrawWidth = drawWidth;
					lastDrawHeight = drawHeight;
				}
			}

			// Then shrink it until it fits.
			lastDrawWidth = -1;
			lastDrawHeight = -1;
			for (int iteration = 0; ; ++iteration) {
				if (iteration > 100) {Asserts.forceCrash();}

				int[] widthHeight = measureView(textView);
				int drawWidth = vertical ? widthHeight[1] : widthHeight[0];
				int drawHeight = vertical ? widthHeight[0] : widthHeight[1];

				// Stops once both dimensions are within the cell.
				if ((drawWidth <= maxDrawWidth)
				&& (drawHeight <= maxDrawHeight)) {
					break;
				} else if ((lastDrawWidth == drawWidth) && (lastDrawHeight == drawHeight)) {
					/* We can reach here if we minify to a minimum
					 * size and still don't dip beneath the limit. */
					break;
				} else {
					float textSize = textView.getTextSize();
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize - 1.0f);

					lastDrawWidth = drawWidth;
					lastDrawHeight = drawHeight;
				}
			}
		}
	}

	private void updateRotation() {
		FrameLayout layout = (FrameLayout)view;

		if (layout != null) {
			if (vertical) {
				layout.setRotation(-90);
			} else {
				layout.setRotation(0);
			}

			// Rotation changes how the cell maps to the view, so the layout is redone.
			updateLayout();
		}
	}
}
