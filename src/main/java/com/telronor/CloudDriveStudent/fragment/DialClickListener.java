/*
 * Confirm button of the call popup: opens the dialer with the chosen order's coach phone and then
 * closes the popup.
 */
package com.telronor.CloudDriveStudent.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.model.CoachLesson;
import com.telronor.CloudDriveStudent.common.PopupHelper;

/**
 * 单击拨打
 */
final class DialClickListener implements View.OnClickListener {
	/**所有者*/
	private ToStudyCallReceiver receiver;
	/**预约订单*/
	private final CoachLesson order;
	/**
	 * @param owner
	 * @param order
	 */
	DialClickListener(ToStudyCallReceiver owner, CoachLesson order) {
		this.receiver = owner;
		this.order = order;
	}

	@Override
	public void onClick(View v) {
		// 拨打电话
		Intent intent = new Intent(Intent.ACTION_DIAL);
		// The dial_uri string resource contains a "%*" placeholder that is replaced by the order's
		// phone. ACTION_DIAL only fills in the dialer and does not place the call.
		intent.setData(Uri.parse(receiver.owner.getActivity().getString(R.string.dial_uri).replace("%*", order.getTPhone())));
		receiver.owner.getActivity().startActivity(intent);
		// The popup is closed only after the dialer activity has been started.
		PopupHelper.dismissPopup();
	}
}
