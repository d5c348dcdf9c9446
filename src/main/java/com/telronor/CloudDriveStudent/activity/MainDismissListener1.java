package com.telronor.CloudDriveStudent.activity;

import android.view.View;

import com.telronor.CloudDriveStudent.common.PopupHelper;

final class MainDismissListener1 implements View.OnClickListener {
	
	MainDismissListener1(MainActivity activity) {}

	public final void onClick(View view) {
		PopupHelper.dismissPopup();
	}
}
