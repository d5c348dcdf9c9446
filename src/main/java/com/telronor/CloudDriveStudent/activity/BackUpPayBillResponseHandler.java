/*
 * Handles the pay-bill response. It Base64-decodes the body and reads a JSON status, then routes
 * the BackUpPayBillActivity it holds in one of four ways: to the study page, to the pay-success
 * page, to building a payment request, or to sending that request through wxApi. The d override
 * shows a wait popup, e re-enables the pay button, and the Throwable overload shows a retry popup.
 * Every branch reads the activity's package-private fields directly, so realPay, payType,
 * messageId and payReq must be set before a response arrives.
 */
package com.telronor.CloudDriveStudent.activity;

import android.text.TextUtils;

import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.common.PopupHelper;

import org.json.JSONException;
import org.json.JSONObject;
import com.telronor.CloudDriveStudent.R;

final class BackUpPayBillResponseHandler extends com.loopj.android.http.E {
	
	private BackUpPayBillActivity activity;
	
	BackUpPayBillResponseHandler(BackUpPayBillActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(int statusCode, String content) {
		// If the decoded result is empty, the method returns early and shows no feedback.
		String json = Base64Coder.decodeToString(content);
		if (TextUtils.isEmpty(json)) {
			return;
		}
		
		try {
			JSONObject jsonObject = new JSONObject(json);
			com.telronor.CloudDriveStudent.common.AppTools.logInfo("PayBillActivity", jsonObject.toString());
			
			if (jsonObject.getInt("status") == 1) {
				// 金额为0，则跳转到学习页面
				if (activity.realPay == 0) {
					activity.gotoStudyPage();
					// paySucceeded is set only when the amount is 0 and payType is 1.
					if (activity.payType == 1) {
						AppState.paySucceeded = true;
					}
				} else if (activity.messageId == 0) {
					// A non-zero amount with messageId 0 goes straight to the success page.
					// payType 1 takes the order number from orderNo, and any other payType takes
					// it from orderDetail.
					activity.gotoPaySuccess(activity.getString(R.string.cash_payment_label), 
							activity.dateView.getText().toString() + activity.getString(R.string.cash_payment_label), 
							activity.payType == 1 ? activity.orderNo : activity.orderDetail.getOrderNo(), 
							activity.formatMoney());
				} else if (activity.payReq == null) {
					// With a non-zero messageId, the first response builds payReq through
					// createPayReq. Once payReq exists, a later response sends it instead of
					// rebuilding it.
					activity.createPayReq();
				} else {
					activity.wxApi.sendReq(activity.payReq);
				}
			} else {
				// Any status other than 1 shows the server's msg text with the error icon.
				PopupHelper.showProgressPopup(activity.context, activity.anchorLayout, jsonObject.getString("msg"),
						R.drawable.ic_error, 1000);
			}
		} catch (JSONException exception) {
			exception.printStackTrace();
		}
	}

	@Override
	public final void d() {
		// Only a zero amount shows the wait popup here. Non-zero payments get none from this
		// handler.
		if (activity.realPay == 0) {
			PopupHelper.showProgressPopup(activity.context, activity.anchorLayout, "请稍候", -1, 6000);
		}
	}

	@Override
	public final void e() {
		// Re-enables the pay button and restores its blue selector background.
		activity.payButton.setEnabled(true);
		activity.payButton.setBackgroundResource(R.drawable.btn_blue_selector);
	}

	@Override
	public final void a(int statusCode, String content, Throwable error) {
		// The retry popup also appears only for a zero amount.
		if (activity.realPay == 0) {
			PopupHelper.showProgressPopup(activity.context, activity.anchorLayout, "支付失败，请重试", R.drawable.ic_error, 1000);
		}
	}		
}
