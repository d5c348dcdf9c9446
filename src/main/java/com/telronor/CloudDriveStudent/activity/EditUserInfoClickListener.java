/*
 * Closes whatever popup PopupHelper is showing when the clicked view is tapped.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;

import com.telronor.CloudDriveStudent.common.PopupHelper;

/**
 * 点击关闭弹窗的事件处理器
 */
final class EditUserInfoClickListener implements View.OnClickListener {

	/**
	 * The activity argument is accepted but not kept.
	 */
	EditUserInfoClickListener(EditUserInfoActivity activity) {
	}

	@Override
	public final void onClick(View v) {
		PopupHelper.dismissPopup();
	}
}
