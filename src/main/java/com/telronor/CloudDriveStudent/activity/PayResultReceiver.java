/*
 * Receives the payment-page broadcast for PayBillActivity. It re-enables the confirm button and
 * maps resultCode to an outcome: 0 finishes through showNextDialog, and -1, -2 and any other code
 * show an error popup in toastParent.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.config.AppState;

final class PayResultReceiver extends BroadcastReceiver {
	private PayBillActivity activity;

	PayResultReceiver(PayBillActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Any other action is ignored, leaving the button as it was.
		if ("com.yunjia.student.ACTION_PAY_PAGE".equals(intent.getAction())) {
			// The button is re-enabled before the outcome is handled, so a failed or cancelled
			// payment can be retried.
			activity.confirmPayButton.setEnabled(true);
			activity.confirmPayButton.setBackgroundResource(R.drawable.lkb);
			String resultStr = intent.getStringExtra("resultStr");
			// A missing resultCode defaults to 1, which lands in the unknown-error branch.
			int code = intent.getIntExtra("resultCode", 1);
			activity.confirmPayButton.setEnabled(true);
			activity.confirmPayButton.setBackgroundResource(R.drawable.lkb);
			switch (code) {
			case 0://支付完成
				// paySucceeded is set only when payType is 1.
				if (activity.payType == 1) {
					AppState.paySucceeded = true;
				}
				activity.showNextDialog();
				break;
			case -1:// 支付错误
				// An empty or missing message falls back to a generic error text.
				if (TextUtils.isEmpty(resultStr))
					resultStr = "支付出现异常";
				PopupHelper.showProgressPopup(context, activity.toastParent, resultStr, R.drawable.card_error, 1000);
				break;
			case -2://支付取消
				PopupHelper.showProgressPopup(context, activity.toastParent, "支付取消", R.drawable.card_error, 1000);
				break;
			default:// 未知错误
				PopupHelper.showProgressPopup(context, activity.toastParent, "未知错误", R.drawable.card_error, 1000);
				break;
			}
		}
	}
}
