/*
 * Cancel-button listener for a SignupActivity popup that leaves the signup screen altogether
 * rather than only closing the dialog.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;

import com.telronor.CloudDriveStudent.common.PopupHelper;

final class SignupPendingCancelListener implements View.OnClickListener {

	/**
	 * Kept so the click can finish this screen.
	 */
	private SignupActivity activity;

	SignupPendingCancelListener(final SignupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// The popup is closed before the activity finishes.
		PopupHelper.dismissPopup();
		activity.finish();
	}

}
