package com.telronor.CloudDriveStudent.activity;

import android.view.View;

import com.telronor.CloudDriveStudent.common.PopupHelper;

final class MainDismissListener2 implements View.OnClickListener {
	
	MainDismissListener2(MainActivity activity) {}

	public final void onClick(View view) {
		PopupHelper.dismissPopup();
	}
}
