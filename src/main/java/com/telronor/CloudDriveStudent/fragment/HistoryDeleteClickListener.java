/*
 * Confirm button of the history delete popup: sends the delete request for the stored position, or
 * shows a failure toast when the position is -1, and closes the popup in both cases.
 */
package com.telronor.CloudDriveStudent.fragment;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.view.View;

import com.telronor.CloudDriveStudent.common.PopupHelper;

final class HistoryDeleteClickListener implements View.OnClickListener {
	/**所有者*/
	private HistoryStudyReceiver receiver;
	/**订单*/
	private final int position;
	HistoryDeleteClickListener(HistoryStudyReceiver owner, int position) {
		this.receiver = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// -1 is the default HistoryStudyReceiver uses when the broadcast has no "o_id" extra.
		if (position != -1) {
			HistoryStudyFragment.sendOrderRequest(receiver.owner, position);
		} else {
			// 提示删除失败
			AppTools.showToast(receiver.owner.getActivity(), "删除失败");
		}
		PopupHelper.dismissPopup();
	}
}
