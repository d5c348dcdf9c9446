/*
 * Runs PayMoneyActivity's messages on its handler thread. what 1 carries the raw payment result
 * string, parsed into PayResult. Its result status picks a success or error popup. Either success
 * status also posts what -1 after 1000 ms. That message finishes every stacked activity and sets
 * AppState.moneyPaid. what 2 shows the carried check result as a toast.
 */
package com.telronor.CloudDriveStudent.activity;

import android.os.Handler;
import android.os.Message;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;
import android.widget.Toast;

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.ActivityStack;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.model.PayResult;

final class PayMoneyHandler extends Handler {
	private PayMoneyActivity activity;

	PayMoneyHandler(PayMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case -1:
			ActivityStack.finishAll();
			AppState.moneyPaid = true;
			break;
		case 1: {
			PayResult payResult = new PayResult((String) msg.obj);
			String memo = payResult.getMemo();
			String status = payResult.getResultStatus();
			AppTools.logInfo("PayMoneyActivity", memo + ",status:" + status);
			// Compared with TextUtils.equals, so a null status matches nothing and falls to the
			// error branch.
			if (TextUtils.equals(status, "9000")) {// 支付成功
				PopupHelper.showProgressPopup(activity.context, activity.statusLayout, "支付成功 ", R.drawable.card_success, 1000);
				// The 1000 ms delay matches the popup duration, so the popup shows fully before
				// the activities close.
				activity.handler.sendEmptyMessageDelayed(-1, 1000);
			} else if (TextUtils.equals(status, "8000")) {
				PopupHelper.showProgressPopup(activity.context, activity.statusLayout, "支付成功，结果确认中", R.drawable.card_success, 1000);
				activity.handler.sendEmptyMessageDelayed(-1, 1000);
			} else {
				// 判断resultStatus 为非 "9000"则代表可能
				// 支付失败
				if ("4000".equals(status)) {
					PopupHelper.showProgressPopup(activity.context, activity.statusLayout, "支付失败", R.drawable.card_error, 1000);
				} else if ("6001".equals(status)) {
					PopupHelper.showProgressPopup(activity.context, activity.statusLayout, "支付取消", R.drawable.card_error, 1000);
				} else if ("6002".equals(status)) {
					PopupHelper.showProgressPopup(activity.context, activity.statusLayout, "网络链接出错", R.drawable.card_error, 1000);
				}
			}
			break;
		}
		case 2:
			Toast.makeText(activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
