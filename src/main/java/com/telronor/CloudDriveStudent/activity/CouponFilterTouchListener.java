/*
 * When the coupon filter list is open, a touch closes it by running filterLayout's click handling,
 * and returning false leaves the touch unconsumed.
 */
package com.telronor.CloudDriveStudent.activity;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

final class CouponFilterTouchListener implements View.OnTouchListener {

	private MyCouponActivity activity;

	CouponFilterTouchListener(MyCouponActivity activity) 
	{
		this.activity = activity;
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		if (activity.filterList.getVisibility() == View.VISIBLE) 
		{
			activity.filterLayout.callOnClick();
		}

		return false;
	}
}
