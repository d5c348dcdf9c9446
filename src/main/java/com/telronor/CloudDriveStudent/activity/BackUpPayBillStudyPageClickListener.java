/*
 * Click handler that leaves the pay-bill flow for the study page. It dismisses any popup and
 * finishes the activity stack. It then starts StudyPageActivity with the order id under the extra
 * key "o_id", and finally finishes the pay-bill activity itself.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import android.view.View;

import com.telronor.CloudDriveStudent.common.ActivityStack;
import com.telronor.CloudDriveStudent.common.PopupHelper;

final class BackUpPayBillStudyPageClickListener implements View.OnClickListener {

	private BackUpPayBillActivity activity;
	
	BackUpPayBillStudyPageClickListener(BackUpPayBillActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		PopupHelper.dismissPopup();
		ActivityStack.finishAll();
		
		Intent studyIntent = new Intent(activity.context, StudyPageActivity.class);
		studyIntent.putExtra("o_id", activity.orderId);
		activity.startActivity(studyIntent);
		
		activity.finish();
	}
}
