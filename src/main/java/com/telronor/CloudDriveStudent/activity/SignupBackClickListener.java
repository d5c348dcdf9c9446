/*
 * Back control of SignupActivity: dismisses any popup shown through PopupHelper, then finishes the
 * activity.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;

import com.telronor.CloudDriveStudent.common.PopupHelper;

final class SignupBackClickListener implements View.OnClickListener {

	private SignupActivity activity;

	SignupBackClickListener(final SignupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		PopupHelper.dismissPopup();
		activity.finish();
	}

}
