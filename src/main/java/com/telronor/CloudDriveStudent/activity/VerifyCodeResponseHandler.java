/*
 * Handles the reply to a verify-code request. Status 1 starts the countdown that LoginHandler
 * ticks, locks the phone field and send button, and shows a hint containing the masked phone
 * number. Any other status shows the server's info text in a popup.
 */
package com.telronor.CloudDriveStudent.activity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.common.Base64Coder;

/**
 * 获取验证码 响应处理器
 */
final class VerifyCodeResponseHandler extends E {
	private LoginActivity activity;

	VerifyCodeResponseHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(int statusCode, String response) {
		String body = Base64Coder.decodeToString(response);
		if (!TextUtils.isEmpty(body)) {
			try {
				JSONObject root = new JSONObject(body);
				int status = root.getInt("status");
				if (status == 1) {
					// 开始验证码倒计时
					activity.handler.post(activity.countdownTask);
					activity.sendCodeButton.setEnabled(false);
					activity.phoneEdit.setEnabled(false);
					activity.sendCodeButton
							.setBackgroundResource(R.drawable.bg_button_blue_gray);
					String phoneNumber = activity.phoneEdit.getText()
							.toString();
					// The hint's "%*" placeholder receives the number with characters 3 to 6
					// masked, so 12345678901 becomes 123****8901; the number must have at least
					// seven characters.
					activity.hintView.setText(activity
							.getString(R.string.string_include_login_code_hint)
							.replace(
									"%*",
									phoneNumber.replace(
											phoneNumber.substring(3, 7),
											"****")));
				} else {
					PopupHelper.showProgressPopup(activity.context,
							activity.phoneLayout,
							root.getString("info"), R.drawable.icon_remind,
							1000);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void a(int statusCode, String response,
			Throwable error) {
	}
}
