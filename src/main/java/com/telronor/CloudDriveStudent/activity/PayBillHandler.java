/*
 * Processes messages for PayBillActivity on the thread its Handler is bound to. A what of 1
 * carries the Alipay result string from AlipayRunnable, 2 shows its object in a toast, and -1
 * finishes the activity. A payment result re-enables the confirm button, then chooses a popup or
 * the next dialog based on the result status.
 */
package com.telronor.CloudDriveStudent.activity;

import android.os.Handler;
import android.os.Message;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;
import android.widget.Toast;

import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.model.PayResult;
import com.telronor.CloudDriveStudent.R;

final class PayBillHandler extends Handler {

	private PayBillActivity activity;

	/**
	 * The implicit Handler() super call binds this handler to the Looper of the thread that
	 * constructs it.
	 */
	PayBillHandler(PayBillActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			PayResult payResult = new PayResult((String) msg.obj);
			String resultInfo = payResult.getResult();
			String resultStatus = payResult.getResultStatus();
			AppTools.logInfo("PayBillActivity", resultInfo + ",status:" + resultStatus);
			// The confirm button is re-enabled and turned blue again for every status, so a failed
			// or cancelled payment can be tried again.
			activity.confirmPayButton.setEnabled(true);
			activity.confirmPayButton.setBackgroundResource(R.drawable.btn_blue_selector);
			// Only 9000 moves on to showNextDialog; 8000 shows a popup but also sets paySucceeded.
			// Any status not listed changes nothing beyond the button.
			if (TextUtils.equals(resultStatus, "9000")) {
				if (activity.payType == 1) {
					// AppState.paySucceeded is set only when payType is 1 and is never cleared
					// here.
					AppState.paySucceeded = true;
				}
				activity.showNextDialog();
			} else if (TextUtils.equals(resultStatus, "8000")) {
				PopupHelper.showProgressPopup(activity.context, activity.toastParent, "支付成功，结果确认中", R.drawable.ic_success, 1000);
				if (activity.payType == 1) {
					AppState.paySucceeded = true;
				}
			} else if ("4000".equals(resultStatus)) {
				PopupHelper.showProgressPopup(activity.context, activity.toastParent, "支付失败", R.drawable.ic_error, 1000);
			} else if ("6001".equals(resultStatus)) {
				PopupHelper.showProgressPopup(activity.context, activity.toastParent, "支付取消", R.drawable.ic_error, 1000);
			} else if ("6002".equals(resultStatus)) {
				PopupHelper.showProgressPopup(activity.context, activity.toastParent, "网络链接出错", R.drawable.ic_error, 1000);
			}
			break;
		case 2:
			Toast.makeText(activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
			break;
		case -1:
			activity.finish();
			break;
		default:
			break;
		}
	}
};
