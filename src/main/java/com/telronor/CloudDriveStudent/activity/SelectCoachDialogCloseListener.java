/*
 * Dismisses the current PopupHelper popup on click. The SelectCoachSubmitHandler passed to the
 * constructor is not kept.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;

import com.telronor.CloudDriveStudent.common.PopupHelper;

final class SelectCoachDialogCloseListener implements View.OnClickListener {
	SelectCoachDialogCloseListener(SelectCoachSubmitHandler handler) {

	}
	
	@Override
	public final void onClick(View v) {
		PopupHelper.dismissPopup();
	}
}
