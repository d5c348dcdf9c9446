/*
 * Handles payment results posted to BackUpPayBillActivity and updates its screen. A message with
 * what 1 carries the raw Alipay result string, which PayResult splits into a status and text. The
 * pay button is re-enabled, and success calls onPaySuccess while other statuses show a popup. what
 * 2 shows the message object in a toast, and what -1 finishes the activity. AppState.paySucceeded
 * is set only when payType is 1, for both the success status and the pending status.
 */
package com.telronor.CloudDriveStudent.activity;

import android.os.Handler;
import android.os.Message;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;
import android.widget.Toast;

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.model.PayResult;

/**
 * <p>
 * 支付宝支付完成后回调处理
 * <p>
 */

final class PayResultHandler extends Handler {

	private BackUpPayBillActivity activity;

	PayResultHandler(BackUpPayBillActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		PayResult payResult;
		switch (msg.what) {
		case 1:
			payResult = new PayResult((String) msg.obj);
			String resultInfo = payResult.getResult();
			String resultStatus = payResult.getResultStatus();

			AppTools.logInfo("PayBillActivity", resultInfo + ",status:" + resultStatus);
			// The button is restored before the status is checked, so it becomes usable again
			// after every outcome, including success.
			activity.payButton.setEnabled(true);
			activity.payButton.setBackgroundResource(R.drawable.main_button_normal_bg);
			
			// 判断resultStatus 为“9000”则代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
				if (activity.payType == 1) {
					AppState.paySucceeded = true;
				}
				activity.onPaySuccess();
			} else {
				// 判断resultStatus 为非“9000”则代表可能支付失败
				// “8000”代表支付结果还在等待确认
				if (TextUtils.equals(resultStatus, "8000")) {
					PopupHelper.showProgressPopup(activity.context, activity.anchorLayout,
							"支付成功，结果确认中",
							R.drawable.ic_toast_success, 1000);

					if (activity.payType == 1) {
						AppState.paySucceeded = true;
					}
				} else if ("4000".equals(resultStatus)) {
					PopupHelper.showProgressPopup(activity.context, activity.anchorLayout,
							"支付失败", R.drawable.ic_toast_failure, 1000);

				} else if ("6001".equals(resultStatus)) {
					PopupHelper.showProgressPopup(activity.context, activity.anchorLayout,
							"支付取消", R.drawable.ic_toast_failure, 1000);

				} else if ("6002".equals(resultStatus)) {
					PopupHelper.showProgressPopup(activity.context, activity.anchorLayout,
							"网络链接出错", R.drawable.ic_toast_failure, 1000);
				}
			}
			break;
		case 2:
			Toast.makeText(activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT)
					.show();
			break;
		case -1:
			activity.finish();
			break;
		default:
			break;
		}
	}
}
