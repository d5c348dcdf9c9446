// Stand-in for the PullToRefresh library's list (not served from Maven Central): a small working
// replacement. A ListView that the user can pull down from its top to refresh (see
// PullToRefreshBase) and that reports when a scroll ends with its last item in view. As in the
// library, the header is the list's first row (position 0). Short names as the app calls them:
// a(adapter), a(item click listener), a(g) last-item listener, b(view) adds a footer, c(view) adds
// a header row, c(position) selects a row.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase implements AbsListView.OnScrollListener {

	private OnLastItemVisibleListener lastItemListener;
	private g shortLastItemListener;
	private boolean lastItemVisible;

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs) {
		// The list takes the XML's list attributes (divider, selector...); id, visibility and
		// padding stay with this view.
		ListView list = new ListView(context, attrs);
		list.setId(android.R.id.list);
		list.setVisibility(VISIBLE);
		list.setPadding(0, 0, 0, 0);
		// This view is the list's only scroll listener; setting another on the ListView itself
		// stops last-item reports, and there is no forwarding as in the library's
		// setOnScrollListener.
		list.setOnScrollListener(this);
		return list;
	}

	@Override
	protected void addHeader(LoadingLayout header) {
		android.widget.FrameLayout frame = new android.widget.FrameLayout(getContext());
		frame.addView(header, new android.widget.FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 0));
		getRefreshableView().addHeaderView(frame, null, false);
	}

	@Override
	protected boolean isReadyForPull() {
		ListView list = getRefreshableView();
		if (list.getChildCount() == 0) {
			return true;
		}
		// Position 1 counts too: once a page is laid out, the zero-height pull header may sit above the top.
		return list.getFirstVisiblePosition() <= 1
				&& list.getChildAt(0).getTop() >= list.getPaddingTop();
	}

	@Override
	public ListView getRefreshableView() {
		return (ListView) super.getRefreshableView();
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void a(ListAdapter adapter) {
		setAdapter(adapter);
	}

	public void a(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	public void a(OnLastItemVisibleListener listener) {
		lastItemListener = listener;
		shortLastItemListener = null;
	}

	public void a(g listener) {
		shortLastItemListener = listener;
		lastItemListener = null;
	}

	/** Adds a footer row below the items. */
	public void b(View footer) {
		getRefreshableView().addFooterView(footer);
	}

	/** Adds a header row above the items (after the pull header). */
	public void c(View header) {
		getRefreshableView().addHeaderView(header);
	}

	/** Selects (scrolls to) a row of the list. */
	public void c(int position) {
		getRefreshableView().setSelection(position);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		lastItemVisible = totalItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && lastItemVisible) {
			if (lastItemListener != null) {
				lastItemListener.onLastItemVisible();
			} else if (shortLastItemListener != null) {
				shortLastItemListener.a();
			}
		}
	}
}
