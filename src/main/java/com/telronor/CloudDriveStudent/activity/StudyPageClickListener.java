/*
 * Leaves the payment flow for the study page. It closes the popup, finishes every stacked
 * activity, and starts StudyPageActivity with the order code and coach info. Then it finishes this
 * activity.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import android.view.View;

import com.telronor.CloudDriveStudent.common.ActivityStack;
import com.telronor.CloudDriveStudent.common.PopupHelper;

/**
 * 返回学车页
 * 
 *
 */
final class StudyPageClickListener implements View.OnClickListener {
	private PayBillActivity activity;

	StudyPageClickListener(PayBillActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		PopupHelper.dismissPopup();
		ActivityStack.finishAll();
		Intent intent = new Intent(activity.context, StudyPageActivity.class);
		// The order code goes under "o_id" and couchInfo under "coach"; the study page reads these
		// extras.
		intent.putExtra("o_id", activity.orderCode);
		intent.putExtra("coach", activity.couchInfo);
		activity.startActivity(intent);
		activity.finish();
	}

}
