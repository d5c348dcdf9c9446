/*
 * Opens the reward coupon list popup for one slot. It shows a short notice instead when dataCache
 * and usableCoupons are both empty, or when realPay is zero or less. Otherwise it lists bonusItems
 * and hands row taps to a RewardCouponItemListener built with this position and titleView.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;
import android.widget.TextView;

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.PopupHelper;

final class RewardCouponClickListener implements View.OnClickListener {
	/**
	 * Package-visible so RewardCouponItemListener can reach the activity through parent.activity.
	 */
	SelectCouponActivity activity;
	
	private final int position;
	private final TextView titleView;
	
	RewardCouponClickListener(SelectCouponActivity sc, int position, TextView titleView) {
		super();
		
		this.activity = sc;
		this.position = position;
		this.titleView = titleView;
	}
	
	@Override
	public final void onClick(View v) {
		if (PayBillActivity.dataCache.isEmpty() && PayBillActivity.usableCoupons.isEmpty()) {
			//此时没有优惠券可用
    		PopupHelper.showProgressPopup(activity.context, activity.rootLayout, "您没有可用的奖励券", R.drawable.nopayall, 1000);
    		return;
		}
		
		// Checked after the availability test, so with nothing available the no-coupon notice
		// wins.
		if (activity.realPay <= 0) {
			// 应付金额小于等于零，禁止选择优惠券
			PopupHelper.showProgressPopup(activity.context, activity.rootLayout, "您无需再使用优惠券", R.drawable.nopayall, 1000);
			return;
		}
		
    	//有优惠券可用
		PopupHelper.showListPopup(activity.context, activity.rootLayout, "选择奖励券", activity.bonusItems,
			new RewardCouponCancelListener(this),
			new RewardCouponItemListener(this, position, titleView));
	}
}
