package unnamed;

import android.view.View;

/**
 * Sets up the animation of a view.
 */
public interface ViewInterpolator {
	public void apply(View view);
}
