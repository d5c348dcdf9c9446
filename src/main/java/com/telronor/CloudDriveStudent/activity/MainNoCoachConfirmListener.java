/*
 * Click listener that only dismisses the current PopupHelper popup; the MainActivity argument is
 * not kept.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;

import com.telronor.CloudDriveStudent.common.PopupHelper;

final class MainNoCoachConfirmListener implements View.OnClickListener {
	
	MainNoCoachConfirmListener(MainActivity activity){}

	public final void onClick(View view) {
		PopupHelper.dismissPopup();
	}
}
