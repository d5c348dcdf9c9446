/*
 * Reacts to the payment-result broadcast for BackUpPayBillActivity by acting directly on that
 * activity's fields. Only the action "com.yunjia.student.ACTION_PAY_PAGE" is handled. The pay
 * button is re-enabled with its normal background, and then resultCode picks the outcome: 0 is
 * success, -1 is an error shown with the sent text, -2 is a cancel, and anything else is an
 * unknown error.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.config.AppState;

final class BackUpPayBillResultReceiver extends BroadcastReceiver {
	private BackUpPayBillActivity activity;
	BackUpPayBillResultReceiver(BackUpPayBillActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.yunjia.student.ACTION_PAY_PAGE".equals(intent
				.getAction())) {
			activity.payButton.setEnabled(true);
			activity.payButton.setBackgroundResource(R.drawable.main_button_normal_bg);

			String result = intent
					.getStringExtra("resultStr");
			// A missing resultCode defaults to 1, which falls through to the "未知错误" branch.
			int code = intent.getIntExtra("resultCode",
					1);
			activity.payButton.setEnabled(true);
			activity.payButton.setBackgroundResource(R.drawable.main_button_normal_bg);
			if (code == 0) {
				// AppState.paySucceeded is set only for payType 1; a payType 0 success still runs
				// onPaySuccess.
				if (activity.payType == 1) {
					AppState.paySucceeded = true;
				}
				activity.onPaySuccess();
			} else if (code == -1) {
				// A null or empty resultStr falls back to the generic "支付出现异常" text.
				PopupHelper.showProgressPopup(context, activity.anchorLayout,
						TextUtils.isEmpty(result) ? "支付出现异常" : result,
						R.drawable.ic_toast_failure, 1000);
			} else if (code == -2) {
				PopupHelper.showProgressPopup(context, activity.anchorLayout,
						"支付取消", R.drawable.ic_toast_failure, 1000);
			} else {
				PopupHelper.showProgressPopup(context, activity.anchorLayout,
						"未知错误", R.drawable.ic_toast_failure, 1000);
			}

		}
	}
}
