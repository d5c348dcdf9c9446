/*
 * Click handler that only closes the current popup. The fragment passed in is ignored.
 */
package com.telronor.CloudDriveStudent.fragment;

import android.view.View;

import com.telronor.CloudDriveStudent.common.PopupHelper;

final class MineCloseClickListener implements View.OnClickListener {

	MineCloseClickListener(MineFragment mineFragment) {
	}

	@Override
	public void onClick(View v) {
		PopupHelper.dismissPopup();
	}
}
