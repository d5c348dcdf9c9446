/*
 * Handles the reply to the pay request sent from PayBillActivity. On status 1 it picks the next
 * step: with realPay 0 the order finishes at once. With dialogMessageId 0, set by
 * DeliveryTypeListener for the Alipay check, Alipay starts. Otherwise a WeChat request is prepared
 * or sent. Any other status pops up the server's msg. e() always re-enables the confirm button.
 * The failure and wait popups in the other overrides appear only when realPay is 0.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.config.AppState;

import org.json.JSONException;
import org.json.JSONObject;

final class PayStatusHandler extends E {

	private PayBillActivity activity;

	PayStatusHandler(PayBillActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(int state, String response) {
		// Same rule as the order reply: text without "status" is Base64-decoded first.
		if (response != null && !response.contains("status")) {
			response = Base64Coder.decodeToString(response);
		}
		AppTools.logInfo("PayBillActivitynotifyPayed()", response.toString());
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject json = new JSONObject(response);
				AppTools.logInfo("PayBillActivity", json.toString());
				int status = json.getInt("status");
				if (status == 1) {
					// A zero amount needs no payment step and finishes at once. paySucceeded is set
					// only for payType 1.
					if (activity.realPay == 0) {
						activity.showNextDialog();
						if (activity.payType == 1) {
							AppState.paySucceeded = true;
						}
					} else if (activity.dialogMessageId == 0) {// 现金支付
						// Alipay uses orderNo when payType is 1, and the order code
						// otherwise.
						activity.startAlipay(activity.getString(R.string.cash_pay), activity.timeText.getText().toString()
								+ activity.getString(R.string.cash_pay), //
								activity.payType == 1 ? activity.orderNo : activity.orderDetail.getCode(),
								activity.formatRealPay());
					} else if (activity.payReq == null) {
						// With no prepared WeChat request, one is asked for first.
						activity.requestWxPrepay();
					} else {// 微信支付
						activity.wxApi.sendReq(activity.payReq);
					}
				} else {
					PopupHelper.showProgressPopup(activity.context, activity.toastParent, json.getString("msg"), R.drawable.card_error, 1000);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void a(int state, String response, Throwable error) {
		// With a non-zero amount, failure here shows nothing.
		if (activity.realPay == 0) {
			PopupHelper.showProgressPopup(activity.context, activity.toastParent, "支付失败，请重试", R.drawable.card_error, 1000);
		}
	}

	@Override
	public final void d() {
		if (activity.realPay == 0) {
			// Wait popup lasting 6000 ms, shown only for the zero-amount path.
			PopupHelper.showProgressPopup(activity.context, activity.toastParent, "请稍候", -1, 6000);
		}
	}

	@Override
	public final void e() {
		// The button comes back whatever the outcome, so the user can try again.
		activity.confirmPayButton.setEnabled(true);
		activity.confirmPayButton.setBackgroundResource(R.drawable.lkb);
	}
}
