/*
 * List view that ListWidget creates as its view and configures after creation.
 */
package unnamed;

import android.content.Context;

public final class ListContainer extends ListViewBase {
	public ListContainer(Context context) {
		super(context);
	}
}
