/*
 * Refreshes the logged-in user on the welcome screen. For HTTP 200 with status 1 it caches the
 * info JSON under sp_root_userinfo/json, the same entry WelcomeMessageHandler reads for
 * auto-login. It then rebuilds AppState.UserSession from that JSON, binds the push alias to the
 * user's number and fetches profile and school data. The three-argument override clears login
 * state, shows a toast and broadcasts AUTO_LOGIN_FAIL, as AutoLoginResponseHandler does.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;

import com.igexin.sdk.PushManager;
import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.model.UserInfo;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.common.CommonUtils;

import org.apache.http.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;

final class UserInfoResponseHandler extends E {
    private WelcomeActivity activity;

    UserInfoResponseHandler(WelcomeActivity act) {
        this.activity = act;
    }

    @Override
    public void a(int statusCode, String content) {
        content = Base64Coder.decodeToString(content);
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                AppTools.logInfo("Welcome",
                        jsonObject.toString());
                int resultStatus = jsonObject.getInt("status");
                // A 200 reply whose status is not 1, or any other HTTP code, changes nothing here.
                if (statusCode == HttpStatus.SC_OK && resultStatus == 1) {
                    AppTools.putString(activity.context,
                            "sp_root_userinfo",
                            "json",
                            jsonObject.getString("info"));
                    // info is parsed a second time from its string form; UserSession must be set
                    // before bindAlias, which reads its number.
                    AppState.UserSession = new UserInfo(
                            new JSONObject(jsonObject.getString("info")));
                    //更新个推
                    PushManager.getInstance().bindAlias(activity.context,
                            AppState.UserSession.getNumber());
                    // 获取学员配置信息
                    CommonUtils.fetchUserProfile(activity.context);
                    // Both fetches are started only after the cache and UserSession have been
                    // updated.
                    CommonUtils.fetchSchoolInfo(activity.context);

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
        Intent intent = new Intent("com.yunjia.student.AUTO_LOGIN_FAIL");
        activity.sendBroadcast(intent);
    }
}
