/*
 * Closes the current PopupHelper popup when clicked. ScheduleAdapter.showTip passes it to its tip
 * popup.
 */
package com.telronor.CloudDriveStudent.liuzhou.coach;

import android.view.View;

import com.telronor.CloudDriveStudent.common.PopupHelper;

final class DialogDismissListener implements android.view.View.OnClickListener {

	public DialogDismissListener(ScheduleAdapter scheduleadapter) {

	}

	@Override
	public void onClick(View view) {
		PopupHelper.dismissPopup();
	}
}
