/*
 * Click handler that only dismisses the current popup. Its constructor ignores the given fragment.
 */
package com.telronor.CloudDriveStudent.fragment;

import android.view.View;

import com.telronor.CloudDriveStudent.common.PopupHelper;

final class MineDismissClickListener implements View.OnClickListener {

	MineDismissClickListener(MineFragment mineFragment) {
	}

	@Override
	public void onClick(View v) {
		PopupHelper.dismissPopup();
	}
}
