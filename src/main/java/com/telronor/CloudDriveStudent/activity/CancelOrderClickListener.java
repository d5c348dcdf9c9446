/*
 * Click listener that ignores the activity it is given and, on any click, dismisses the popup
 * through PopupHelper.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;

import com.telronor.CloudDriveStudent.common.PopupHelper;

final class CancelOrderClickListener implements View.OnClickListener {

	CancelOrderClickListener(CancelOrderActivity activity) {

	}

	@Override
	public final void onClick(View v) {
		PopupHelper.dismissPopup();
	}
}
