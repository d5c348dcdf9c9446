/*
 * Dismisses the popup held in PopupHelper.currentPopup whenever the attached view is clicked.
 */
package com.telronor.CloudDriveStudent.common;

import android.view.View;
import android.view.View.OnClickListener;

final class ProgressPopupDismissListener implements OnClickListener {
	@Override
	public final void onClick(View view) {
		PopupHelper.currentPopup.dismiss();
	}
}
