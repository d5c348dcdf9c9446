/*
 * Holds no state, so one instance can serve any number of views, and every click it gets ends in
 * PopupHelper.dismissPopup.
 */
package com.telronor.CloudDriveStudent.fragment;

import android.view.View;

import com.telronor.CloudDriveStudent.common.PopupHelper;

/**
 * Ignores the fragment; any click just closes the current popup.
 */
final class UnpaidDialogCancelListener implements View.OnClickListener {

	UnpaidDialogCancelListener(IndexFragment fragment) {}

	@Override
	public final void onClick(View v) {
		PopupHelper.dismissPopup();
	}
}
