// Stand-in for the PullToRefresh library's base view (not served from Maven Central): a small
// working replacement. It wraps a scrolling view; a downward drag that starts while that view is
// at its top opens a header ("下拉刷新" / "松开刷新"), and letting go past the header's height
// starts a refresh ("正在刷新..."): the refresh listener is called, and o() closes the header
// again. Short names as the app calls them: a(h) sets the refresh listener, o() ends the refresh,
// h() gives the header, whose a(text) sets the last-updated label, c(bool) allows scrolling the
// list while it refreshes.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase extends LinearLayout {

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshBase refreshView);
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	/** The header shown while pulling and refreshing. */
	public static class LoadingLayout extends LinearLayout {
		final TextView stateText;
		final TextView updatedText;

		LoadingLayout(Context context) {
			super(context);
			setOrientation(VERTICAL);
			setGravity(Gravity.CENTER);
			stateText = new TextView(context);
			updatedText = new TextView(context);
			updatedText.setVisibility(GONE);
			addView(stateText);
			addView(updatedText);
		}

		/** Sets the last-updated label. */
		public void a(CharSequence label) {
			updatedText.setText(label);
			updatedText.setVisibility(label == null || label.length() == 0 ? GONE : VISIBLE);
		}
	}

	private static final float FRICTION = 2f;

	private final View refreshableView;
	private final LoadingLayout header;
	private final int headerHeight;
	private final int touchSlop;
	private OnRefreshListener refreshListener;
	private h shortRefreshListener;
	private boolean scrollingWhileRefreshing;
	private boolean refreshing;
	private boolean dragging;
	private float downY;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
				getResources().getDisplayMetrics());
		header = new LoadingLayout(context);
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		addHeader(header);
		showHeader(0);
	}

	/** Makes the wrapped view, from the same XML attributes. */
	protected abstract View createRefreshableView(Context context, AttributeSet attrs);

	/** Places the header above the wrapped view's content. */
	protected abstract void addHeader(LoadingLayout header);

	/** True while the wrapped view shows its top, so that a downward drag pulls the header. */
	protected abstract boolean isReadyForPull();

	public View getRefreshableView() {
		return refreshableView;
	}

	public void a(OnRefreshListener listener) {
		refreshListener = listener;
		shortRefreshListener = null;
	}

	public void a(h listener) {
		shortRefreshListener = listener;
		refreshListener = null;
	}

	/** Allows scrolling the wrapped view while a refresh runs. */
	public void c(boolean enabled) {
		scrollingWhileRefreshing = enabled;
	}

	public LoadingLayout h() {
		return header;
	}

	/** Ends the refresh: the header closes. */
	public void o() {
		// Closes the header at once, where the library scrolls it away with an animation.
		refreshing = false;
		showHeader(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (refreshing) {
			// Without scrolling while refreshing, the wrapped view gets no touches meanwhile.
			return !scrollingWhileRefreshing;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && event.getY() - downY > touchSlop && isReadyForPull()) {
				dragging = true;
			}
			break;
		default:
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (refreshing) {
			return true;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			// Only downward pulls from the top count; the library's pull-from-end mode has no
			// counterpart.
			if (!dragging && event.getY() - downY > touchSlop && isReadyForPull()) {
				dragging = true;
			}
			if (dragging) {
				showHeader((int) Math.max(0, (event.getY() - downY) / FRICTION));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				int pulled = (int) Math.max(0, (event.getY() - downY) / FRICTION);
				if (event.getActionMasked() == MotionEvent.ACTION_UP && pulled >= headerHeight) {
					startRefresh();
				} else {
					showHeader(0);
				}
			}
			return true;
		default:
			return true;
		}
	}

	/**
	 * Reached only by a finished drag; the library can also start a refresh from code with
	 * setRefreshing, which has no counterpart here.
	 */
	private void startRefresh() {
		refreshing = true;
		header.stateText.setText("正在刷新...");
		setHeaderHeight(headerHeight);
		if (refreshListener != null) {
			refreshListener.onRefresh(this);
		} else if (shortRefreshListener != null) {
			shortRefreshListener.a(this);
		}
	}

	private void showHeader(int height) {
		header.stateText.setText(height >= headerHeight ? "松开刷新" : "下拉刷新");
		setHeaderHeight(height);
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams params = header.getLayoutParams();
		if (params != null) {
			params.height = height;
			header.setLayoutParams(params);
		}
		header.setVisibility(height > 0 ? VISIBLE : GONE);
	}
}
