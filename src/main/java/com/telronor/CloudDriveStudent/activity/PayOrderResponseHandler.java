/*
 * Requests a WeChat payment for PayBillActivity. d shows a wait popup. The two-argument a decodes
 * the Base64 reply and, with status 1, copies the wxconf fields into a new PayReq stored on the
 * activity, then sends it through wxApi. Any other status shows msg and re-enables the confirm
 * button, and the three-argument a also re-enables it.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;

import com.loopj.android.http.E;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.common.PopupHelper;

import org.json.JSONException;
import org.json.JSONObject;
import com.telronor.CloudDriveStudent.R;

final class PayOrderResponseHandler extends E {

	private PayBillActivity activity;

	PayOrderResponseHandler(PayBillActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void d() {
		PopupHelper.showProgressPopup(activity.context, activity.toastParent, "请稍候,请勿取消", -1, 6000);
	}

	@Override
	public final void a(int statusCode, String content) {
		// The body always passes through Base64Coder; there is no check for plain JSON here.
		String decodeContent = Base64Coder.decodeToString(content);
		if (!TextUtils.isEmpty(decodeContent)) {
			try {
				JSONObject object = new JSONObject(decodeContent);
				AppTools.logInfo("PayBillActivity", object.toString());
				int statusResult = object.getInt("status");
				if (statusResult == 1) {
					// The wait popup is closed before sendReq hands off to the payment app.
					PopupHelper.dismissPopup();
					JSONObject payObject = object.getJSONObject("wxconf");
					activity.payReq = new PayReq();
					activity.payReq.appId = payObject.getString("appid");
					activity.payReq.partnerId = payObject.getString("mch_id");
					activity.payReq.prepayId = payObject.getString("prepay_id");
					// packageValue is a fixed string; the other six fields come from wxconf, with
					// mch_id filling partnerId.
					activity.payReq.packageValue = "Sign=WXPay";
					activity.payReq.nonceStr = payObject.getString("nonce_str");
					activity.payReq.timeStamp = payObject.getString("timestamp");
					activity.payReq.sign = payObject.getString("sign");
					activity.wxApi.sendReq(activity.payReq);
				} else {
					PopupHelper.showProgressPopup(activity.context, activity.toastParent, object.getString("msg"), R.drawable.ic_error, 1000);
					// Enabling the button and restoring its blue background together make it
					// usable again; a successful send leaves the button state as it was.
					activity.confirmPayButton.setEnabled(true);
					activity.confirmPayButton.setBackgroundResource(R.drawable.btn_blue_selector);
				}
			} catch (JSONException e) {
				// A JSON error leaves the wait popup and the button state as they were.
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void a(int statusCode, String content, Throwable error) {
		activity.confirmPayButton.setEnabled(true);
		activity.confirmPayButton.setBackgroundResource(R.drawable.btn_blue_selector);
	}

};
