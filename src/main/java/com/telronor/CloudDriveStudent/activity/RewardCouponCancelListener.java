/*
 * Cancel handler for the reward coupon popup: a click only dismisses the current popup through
 * PopupHelper.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;

import com.telronor.CloudDriveStudent.common.PopupHelper;

final class RewardCouponCancelListener implements View.OnClickListener {
	RewardCouponCancelListener(RewardCouponClickListener rcl) {
	}
	
	@Override
	public final void onClick(View v) {
        PopupHelper.dismissPopup();
	}
}
