package com.telronor.CloudDriveStudent.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class CouponLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {

	private MyCouponActivity activity;

	CouponLoadMoreListener(MyCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLastItemVisible() {
		// Called each time the last list item becomes visible; loads only while has_more.
		activity.loadMore();
	}
}
