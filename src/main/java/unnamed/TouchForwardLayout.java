/*
 * Overlay that handles each touch itself and then passes the same event to the TextView, returning
 * its own handling result and ignoring the TextView's.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

final class TouchForwardLayout extends FrameLayout {
	private TextView textView;

	TouchForwardLayout(Context context, TextView aTextView) {
		super(context);

		textView = aTextView;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		boolean result = super.onTouchEvent(event);
		textView.onTouchEvent(event);
		return result;
	}
}
