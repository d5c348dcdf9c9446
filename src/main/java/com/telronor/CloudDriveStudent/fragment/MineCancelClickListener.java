/*
 * Click handler that only closes the current popup. The fragment argument is accepted but not
 * stored.
 */
package com.telronor.CloudDriveStudent.fragment;

import android.view.View;

import com.telronor.CloudDriveStudent.common.PopupHelper;

final class MineCancelClickListener implements View.OnClickListener {

	MineCancelClickListener(MineFragment mineFragment) {
	}

	@Override
	public void onClick(View v) {
		PopupHelper.dismissPopup();
	}
}
