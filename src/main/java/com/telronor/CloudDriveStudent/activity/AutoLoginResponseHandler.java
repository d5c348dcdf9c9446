/*
 * Handles the auto-login reply on the welcome screen. A decoded body with status 1 passes its code
 * and the stored login name to WelcomeActivity.verifyPhone; any other status does nothing. The
 * three-argument override clears the login flag and session, shows a toast and broadcasts the
 * AUTO_LOGIN_FAIL action.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.common.Base64Coder;

import org.json.JSONException;
import org.json.JSONObject;

final class AutoLoginResponseHandler extends E {
    private WelcomeActivity activity;
    /**
     * Passed unchanged to verifyPhone together with the code from the response.
     */
    private final String loginName;

    AutoLoginResponseHandler(WelcomeActivity act, String loginName) {
        this.activity = act;
        this.loginName = loginName;
    }

    @Override
    public void a(int statusCode, String content) {
        content = Base64Coder.decodeToString(content);
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                // 自动登录结果（1-登陆成功）
                int result = jsonObject.getInt("status");
                if (result == 1) {
                    WelcomeActivity.verifyPhone(activity, jsonObject.getString("code"), loginName);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void a(int statusCode, String content, Throwable error) {
        // 清掉登录标志和用户信息
        AppState.isLogin = false;
        AppState.UserSession = null;
        AppTools.showToast(activity.context, "自动登录失败");
        // Any receiver registered for this action string learns of the failure;
        // UserInfoResponseHandler sends the same broadcast.
        Intent intent = new Intent("com.yunjia.student.AUTO_LOGIN_FAIL");
        activity.sendBroadcast(intent);
    }
}
