/*
 * Click listener that only dismisses the current PopupHelper popup; the MainActivity argument is
 * not kept.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;

import com.telronor.CloudDriveStudent.common.PopupHelper;

final class MainUnpaidCancelListener implements View.OnClickListener {
	
	MainUnpaidCancelListener(MainActivity activity) {}

	public final void onClick(View view) {
		PopupHelper.dismissPopup();
	}
}
