package unnamed;

import android.database.DataSetObservable;

/**
 * Gives a ListViewBase its row count, creates row holders and binds them to positions. A
 * notifyChanged on observable makes the list rebind its rows in its next layout pass.
 */
public abstract class AdapterBase {
	final DataSetObservable observable = new DataSetObservable();

	public abstract ViewHolderBase onCreateViewHolder();

	public abstract void onBindViewHolder(ViewHolderBase viewHolder, int index);

	public abstract int getItemCount();
}
