/*
 * Closes PayBillActivity when the attached view is clicked.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

	private PayBillActivity activity;

	FinishClickListener(PayBillActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
