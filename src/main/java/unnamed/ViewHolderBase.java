package unnamed;

import android.view.View;

/**
 * Keeps the view of one list row.
 */
public class ViewHolderBase {
	public final View itemView;

	public ViewHolderBase(View itemView_) {
		itemView = itemView_;
	}
}
