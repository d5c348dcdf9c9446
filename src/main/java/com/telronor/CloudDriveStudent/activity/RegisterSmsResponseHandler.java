/*
 * Handles the Base64 JSON reply to RegisterActivity's request for an SMS code. On status 1 it
 * starts the countdown by posting countdownRunnable and greys out sendCodeButton, which
 * RegisterCountdownHandler enables again once the count passes zero. Other statuses show the
 * server's msg, and a failed request shows a fixed failure popup.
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
final class RegisterSmsResponseHandler extends E {

    private RegisterActivity activity;

    RegisterSmsResponseHandler(RegisterActivity act) {
        activity = act;
    }

    @Override
    public final void d() {
        PopupHelper.showProgressPopup(activity.context, activity.rootLayout, "请稍候", -1,
                6000);
    }

    @Override
    public final void a(int statusCode, String decodedContent) {
        // An empty decoded body is dropped without any popup.
        String result = Base64Coder.decodeToString(decodedContent);

        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject json = new JSONObject(result);
                int status = json.getInt("status");

                if (status == 1) {
                    PopupHelper.showProgressPopup(activity.context, activity.rootLayout, "短信验证码已发送",
                            R.drawable.mark, 1000);
                    PopupHelper.dismissPopup();
                    // post runs the runnable at once, so the first countdown message arrives about
                    // one second later.
                    activity.handler.post(activity.countdownRunnable);
                    // A disabled button takes no clicks, so no second code can be requested until
                    // the countdown re-enables it.
                    activity.sendCodeButton.setEnabled(false);
                    activity.sendCodeButton.setTextColor(activity.getResources().getColor(R.color.gray_dark));
                } else {
                    String msg = json.getString("msg");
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
        PopupHelper.showProgressPopup(activity.context, activity.rootLayout, "获取失败",
                R.drawable.warning, 1000);
    }

}
