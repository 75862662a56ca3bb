package unnamed;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * Vertical scrolling list: one vertical LinearLayout of rows made by an AdapterBase. A change
 * notice only marks the rows stale; they are created and bound in the next onMeasure, never
 * inside notifyChanged, since binding may take a ThreadGuard that the notifier already holds.
 * Rows past the count are hidden and kept for reuse.
 */
public class ListViewBase extends ScrollView {
	ListLayoutManager layoutManager;
	ArrayList itemDecorations = new ArrayList();
	boolean inLayout = false;
	private LinearLayout rows;
	private ArrayList holders = new ArrayList();
	private AdapterBase adapter;
	private boolean stale = false;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			stale = true;
			requestLayout();
		}
	};

	public ListViewBase(Context context) {
		super(context);

		rows = new LinearLayout(context);
		rows.setOrientation(LinearLayout.VERTICAL);
		addView(rows, new ScrollView.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public final void setLayoutManager(ListLayoutManager manager) {
		layoutManager = manager;
		manager.list = this;
	}

	public final void setAdapter(AdapterBase newAdapter) {
		if (adapter != null) {
			adapter.observable.unregisterObserver(observer);
		}

		rows.removeAllViews();
		holders.clear();

		adapter = newAdapter;
		if (adapter != null) {
			adapter.observable.registerObserver(observer);
		}

		stale = true;
		requestLayout();
	}

	public final void markItemDecorationsDirty() {
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Rows are created and bound before they are measured.
		if (stale && (adapter != null)) {
			stale = false;
			bindRows();
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private void bindRows() {
		inLayout = true;

		int count = adapter.getItemCount();

		for (int i = 0; i < count; i++) {
			ViewHolderBase holder;

			if (i < holders.size()) {
				holder = (ViewHolderBase)holders.get(i);
			} else {
				holder = adapter.onCreateViewHolder();
				holders.add(holder);
				rows.addView(holder.itemView, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			}

			holder.itemView.setVisibility(View.VISIBLE);
			adapter.onBindViewHolder(holder, i);
		}

		for (int i = count; i < holders.size(); i++) {
			((ViewHolderBase)holders.get(i)).itemView.setVisibility(View.GONE);
		}

		inLayout = false;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		for (Object decoration : itemDecorations) {
			((ListDividerDecoration)decoration).draw(canvas, this);
		}
	}
}
