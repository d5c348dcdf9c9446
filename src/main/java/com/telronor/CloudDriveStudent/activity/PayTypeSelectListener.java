/*
 * Records the chosen payment method in BackUpPayBillActivity: the Alipay option sets messageId to
 * 0 and any other id sets 1. That index then picks the label from AppState.payTypeNames shown in
 * priceView.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.SelectionCallback;
import com.telronor.CloudDriveStudent.config.AppState;

final class PayTypeSelectListener implements SelectionCallback {
	private BackUpPayBillActivity activity;

	PayTypeSelectListener(BackUpPayBillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelected(int id) {
		if (id == R.id.check_alipay) {
			activity.messageId = 0;
		} else {
			activity.messageId = 1;
		}
		activity.priceView.setText(AppState.payTypeNames[activity.messageId]);

	}
}
