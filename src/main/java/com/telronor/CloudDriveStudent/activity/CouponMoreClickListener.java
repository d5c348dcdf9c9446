/*
 * Asks MyCouponActivity to load the next coupon page each time the attached view is clicked.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;

final class CouponMoreClickListener implements View.OnClickListener {

	private MyCouponActivity activity;

	CouponMoreClickListener(MyCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadMore();
	}
}
