package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Frame that holds the content and its drawers. A child added with DrawerLayoutParams is a drawer:
 * it starts closed and, when open, is drawn over the content.
 */
public class DrawerContainer extends FrameLayout {
	public DrawerContainer(Context context) {
		super(context);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// INVISIBLE rather than GONE, so a closed drawer is still measured.
		if(params instanceof DrawerLayoutParams) {
			child.setVisibility(View.INVISIBLE);
		}

		super.addView(child, index, params);
	}

	/**
	 * START and END are resolved with the layout direction, so only the absolute edge counts.
	 */
	public final View findDrawerView(int gravity) {
		int edge = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
		int count = getChildCount();
		for(int i = 0; i < count; ++i) {
			View child = getChildAt(i);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			if(params instanceof DrawerLayoutParams) {
				int childEdge = Gravity.getAbsoluteGravity(((DrawerLayoutParams)params).gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
				if(childEdge == edge) {
					return child;
				}
			}
		}

		return null;
	}

	public final void openDrawer(View drawerView) {
		drawerView.setVisibility(View.VISIBLE);
		// The last child is drawn last, so the open drawer is over the content.
		drawerView.bringToFront();
	}

	public final void closeDrawer(View drawerView) {
		drawerView.setVisibility(View.INVISIBLE);
	}

	public static String gravityToString(int gravity) {
		if((gravity & Gravity.LEFT) == Gravity.LEFT) {
			return "LEFT";
		}

		if((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
			return "RIGHT";
		}

		return Integer.toHexString(gravity);
	}
}
