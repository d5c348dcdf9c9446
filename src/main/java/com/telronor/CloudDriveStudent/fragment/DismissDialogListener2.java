package com.telronor.CloudDriveStudent.fragment;

import android.view.View;

import com.telronor.CloudDriveStudent.common.PopupHelper;

/**
 * Ignores the fragment; any click just closes the current popup.
 */
final class DismissDialogListener2 implements View.OnClickListener {

	DismissDialogListener2(IndexFragment fragment) {}

	@Override
	public final void onClick(View v) {
		PopupHelper.dismissPopup();
	}
}
