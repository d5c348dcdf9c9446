/*
 * Handles the Base64 JSON reply to SignupActivity's SMS code request and logs the decoded body. On
 * status 1 it starts the countdown by posting countdownRunnable on timerHandler, disables and
 * greys out resendButton, and enables getCodeButton with the orange background. Other statuses
 * show the info text as a warning; an empty body or a failed request shows nothing.
 */
package com.telronor.CloudDriveStudent.activity;

import android.text.TextUtils;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.common.PopupHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送短信的回调
 * 
 */
final class SignupSmsResponseHandler extends E {

    private SignupActivity activity;

    SignupSmsResponseHandler(SignupActivity act) {
        activity = act;
    }

    @Override
    public final void a(int statusCode, String decodedContent) {
        String result = Base64Coder.decodeToString(decodedContent);

        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject json = new JSONObject(result);
                com.telronor.CloudDriveStudent.common.AppTools.logInfo("SignUpActivity", json.toString());
                int status = json.getInt("status");

                if (status == 1) {
                    // Posting runs countdownRunnable at once on timerHandler's thread.
                    activity.timerHandler.post(activity.countdownRunnable);
                    activity.resendButton.setEnabled(false);
                    activity.resendButton.setTextColor(activity.getResources().getColor(R.color.gray_dark));
                    // getCodeButton is enabled only after a code has been sent, so until then it
                    // keeps whatever state SignupActivity gave it.
                    activity.getCodeButton.setEnabled(true);
                    activity.getCodeButton.setBackgroundResource(R.drawable.bg_button_orange);
                } else {
                    String msg = json.getString("info");
                    PopupHelper.showProgressPopup(activity.context, activity.rootLayout, msg,
                            R.drawable.ic_warning, 1000);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void a(int statusCode, String content, Throwable error) {
    }

}
