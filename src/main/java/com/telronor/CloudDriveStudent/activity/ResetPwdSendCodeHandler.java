/*
 * Handles the reply to a send-code request for ResetPwdActivity, decoding the Base64 body and
 * parsing it as JSON. Status 1 starts the countdown, disables sendCodeButton and shows a hint with
 * the user's masked phone number. Any other status pops up the server's info text, and the second
 * a(...) overload does nothing.
 */
package com.telronor.CloudDriveStudent.activity;

import android.text.TextUtils;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.common.PopupHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class ResetPwdSendCodeHandler extends E {
    private ResetPwdActivity activity;
    ResetPwdSendCodeHandler(ResetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(int statusCode, String responseString) {
    		String response = Base64Coder.decodeToString(responseString);
    		if (!TextUtils.isEmpty(response)) {
    			try {
    				JSONObject obj = new JSONObject(response);
    				if (obj.getInt("status") == 1) {
    					// Posting countdownRunnable starts the resend countdown. The button stays
    					// disabled until ResetPwdCountdownHandler re-enables it when the count
    					// runs out.
    					activity.handler.post(activity.countdownRunnable);
    					activity.sendCodeButton.setEnabled(false);
    					activity.sendCodeButton.setTextColor(activity.getResources().getColor(R.color.black_gray));
    					
    					// The phone must have at least 7 characters or substring throws. E.g.
    					// 12345678901 becomes 123****8901, which replaces %* in the hint.
    					String phone = AppState.UserSession.getPhone();
    					
    					// 隐藏手机号中间四位
    					activity.hintView.setText(activity.getString(R.string.hint_reset_sms_code).replace("%*", phone.substring(0, 3) + "****" + phone.substring(7)));
    				}else{
    					PopupHelper.showProgressPopup(activity.context, activity.rootLayout, obj.getString("info"), R.drawable.ic_warning, 1000);
    				}
				} catch (JSONException e) {
					e.printStackTrace();
				}
    		}
    }

	@Override
	public final void a(int statusCode, String responseBody, Throwable error) {

	}
}
