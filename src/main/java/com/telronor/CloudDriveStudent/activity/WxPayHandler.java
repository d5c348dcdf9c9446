/*
 * Turns the server's WeChat prepay reply into a PayReq and sends it through the activity's wxApi.
 * The two-argument a decodes the body. On status 1 it dismisses the popup and copies the wxconf
 * fields into activity.payReq. Otherwise it shows the server's msg and re-enables the pay button.
 * d shows a "please wait, do not cancel" popup for up to 6000 ms, and the Throwable variant
 * re-enables the button without a message.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.common.PopupHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class WxPayHandler extends com.loopj.android.http.E {
	private BackUpPayBillActivity activity;

	WxPayHandler(BackUpPayBillActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void a(int aStatusCode, String aResponseBody) {
		String str = Base64Coder.decodeToString(aResponseBody);
		if (!TextUtils.isEmpty(str)) {
			try {
				JSONObject aJsonObject = new JSONObject(str);
				AppTools.logInfo("PayBillActivity", aJsonObject.toString());
				int aStatus = aJsonObject.getInt("status");
				if (aStatus == 1) {
					PopupHelper.dismissPopup();
					// Every wxconf key is required: a missing one throws after the popup was
					// already dismissed, and the catch only prints the trace, so the pay button is
					// not re-enabled on that path.
					JSONObject wxConf = aJsonObject.getJSONObject("wxconf");
					activity.payReq = new PayReq();
					activity.payReq.appId = wxConf.getString("appid");
					activity.payReq.partnerId = wxConf.getString("mch_id");
					activity.payReq.prepayId = wxConf.getString("prepay_id");
					// packageValue is fixed here rather than read from wxconf.
					activity.payReq.packageValue = "Sign=WXPay";
					activity.payReq.nonceStr = wxConf.getString("nonce_str");
					activity.payReq.timeStamp = wxConf.getString("timestamp");
					activity.payReq.sign = wxConf.getString("sign");
					activity.wxApi.sendReq(activity.payReq);
				} else {
					// The server's msg text is shown as is; getString throws if msg is absent,
					// which skips the button reset below.
					PopupHelper.showProgressPopup(activity.context,
							activity.anchorLayout, aJsonObject.getString("msg"),
							R.drawable.ic_toast_failure, 1000);
					activity.payButton.setEnabled(true);
					activity.payButton.setBackgroundResource(R.drawable.main_button_normal_bg);
				}
			} catch (JSONException aE) {
				aE.printStackTrace();
			}
		}
	}

	@Override
	public void a(int aStatusCode, String aResponseBody, Throwable aError) {
		activity.payButton.setEnabled(true);
		activity.payButton.setBackgroundResource(R.drawable.main_button_normal_bg);
	}

	@Override
	public void d() {
		PopupHelper.showProgressPopup(activity.context,
				activity.anchorLayout, "请稍候,请勿取消", -1, 6000);
	}
}
