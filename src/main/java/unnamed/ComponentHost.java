/*
 * View contract: build a view, react to its creation and destruction, and report the current one.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

public interface ComponentHost {
    View createView(Activity activity);

    void onViewCreated();

    void onViewDestroyed();

    View findView();
}
