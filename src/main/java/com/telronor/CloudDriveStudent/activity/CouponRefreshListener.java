/*
 * Forwards each pull-to-refresh gesture on the coupon list to MyCouponActivity.refresh, with no
 * checks of its own.
 */
package com.telronor.CloudDriveStudent.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class CouponRefreshListener implements PullToRefreshBase.OnRefreshListener {

	private MyCouponActivity activity;

	CouponRefreshListener(MyCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase base) {
		activity.refresh();
	}
}
