/*
 * Closes the current popup on click and does not keep the MyPhaseActivity that is passed in.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;

import com.telronor.CloudDriveStudent.common.PopupHelper;

final class PhaseDialogClickListener implements View.OnClickListener {

	PhaseDialogClickListener(MyPhaseActivity activity) {
	}

	@Override
	public void onClick(View v) {
		PopupHelper.dismissPopup();
	}
}
