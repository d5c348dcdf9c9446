/*
 * On every touch, passes the text 刚刚 to couponListView.h().a and returns false, so the touch still
 * reaches the view.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.MotionEvent;
import android.view.View;

final class CouponTouchListener implements View.OnTouchListener {

	private MyCouponActivity activity;

	CouponTouchListener(MyCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		 activity.couponListView.h().a("刚刚");
		return false;
	}
}
