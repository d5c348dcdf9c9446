/*
 * On click, either explains why no coupon can be picked or opens a list popup of
 * activity.couponItems. The popup's selection listener receives this row's position and TextView.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;
import android.widget.TextView;

import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.R;

final class SelectCouponClickListener implements View.OnClickListener {
	SelectCouponActivity activity;
	private final int position;
	private final TextView textView;
	SelectCouponClickListener(SelectCouponActivity activity, int index, TextView text) {
		this.activity = activity;
		position = index;
		textView = text;
	}
	
	@Override
	public void onClick(View v) {
		// The no-coupon warning appears only when both PayBillActivity.orderParams and couponList
		// are empty; if either has entries, the realPay check decides. A realPay of 0 or less also
		// blocks the picker.
		if (PayBillActivity.orderParams.isEmpty() && PayBillActivity.couponList.isEmpty()) {
			PopupHelper.showProgressPopup(activity.context, activity.rootLayout, "您没有可用的接送券", R.drawable.ic_warning, 1000);
		} else {
			if (activity.realPay <= 0) {
				PopupHelper.showProgressPopup(activity.context, activity.rootLayout, "您无需再使用优惠券", R.drawable.ic_warning, 1000);
			} else {
				PopupHelper.showListPopup(activity.context, activity.rootLayout, "选择接送券", activity.couponItems, new SelectCouponDialogCloseListener(this), new CouponSelectListener(this, position, textView));
			}
		}
	}
}
