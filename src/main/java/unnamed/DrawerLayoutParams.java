package unnamed;

import android.widget.FrameLayout;

/**
 * Layout params that make a DrawerContainer child a drawer. The edge it slides in from is
 * FrameLayout's gravity.
 */
public final class DrawerLayoutParams extends FrameLayout.LayoutParams {
	public DrawerLayoutParams() {
		super(WRAP_CONTENT, MATCH_PARENT);
	}
}
