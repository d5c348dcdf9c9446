/*
 * Cancel handler for the study-time coupon popup: a click does nothing but dismiss the current
 * popup through PopupHelper.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;

import com.telronor.CloudDriveStudent.common.PopupHelper;

final class StudyTimeCouponCancelListener implements View.OnClickListener {
	StudyTimeCouponCancelListener(StudyTimeCouponClickListener stcl) {
	}
	
	@Override
	public final void onClick(View v) {
        PopupHelper.dismissPopup();
	}
}
