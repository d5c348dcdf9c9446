/*
 * Dismisses the current PopupHelper popup on click. The SelectCouponClickListener given to the
 * constructor is discarded.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;

import com.telronor.CloudDriveStudent.common.PopupHelper;

final class SelectCouponDialogCloseListener implements View.OnClickListener {
	SelectCouponDialogCloseListener(SelectCouponClickListener listener) {

	}
	
	@Override
	public void onClick(View v) {
		PopupHelper.dismissPopup();
	}
}
