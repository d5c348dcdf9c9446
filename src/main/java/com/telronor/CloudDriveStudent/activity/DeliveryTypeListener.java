package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.SelectionCallback;
import com.telronor.CloudDriveStudent.config.AppState;

final class DeliveryTypeListener implements SelectionCallback {
	private PayBillActivity activity;

	DeliveryTypeListener(PayBillActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSelected(int text) {
		// check_alipay maps to index 0 and any other id to 1. The index picks the label from
		// payTypeNames, and PayStatusHandler treats 0 as Alipay.
		if (text == R.id.check_alipay) {
			activity.dialogMessageId = 0;
		} else {
			activity.dialogMessageId = 1;
		}
		activity.subtotalText.setText(AppState.payTypeNames[activity.dialogMessageId]);
	}

}
