/*
 * Drives the welcome screen by message code. Code 1 picks AppState.cityType and moves on to
 * MainActivity, 2 restores the cached user and starts verification when auto-login applies, and
 * 257 loads the splash. Other codes are ignored.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;

import com.telronor.CloudDriveStudent.model.UserInfo;
import com.telronor.CloudDriveStudent.config.AppState;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 欢迎界面的消息处理。
 */
final class WelcomeMessageHandler extends Handler {
    private WelcomeActivity activity;

    WelcomeMessageHandler(WelcomeActivity act) {
        this.activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 1:
                // Only an exact "450200" from getCode() selects cityType 2; a null currentCity or
                // any other value gives 1.
                if (AppState.currentCity != null && "450200".equals(AppState.currentCity.getCode())) {
                    AppState.cityType = 2;
                } else {
                    AppState.cityType = 1;
                }

                // Calling finish after startActivity keeps the welcome screen out of the back
                // stack, so pressing back in MainActivity does not return here.
                Intent mianIntent = new Intent(activity.context,
                        MainActivity.class);
                activity.startActivity(mianIntent);
                activity.finish();
                break;
            case 2:
                // Defaults to true, so auto-login stays on until the setting is stored as false.
                AppState.isAutoLogin = AppTools.getBoolean(
                        activity.context, "sp_root_login",
                        "autologin", true);
                // 判断用户信息是否已经缓存。只有在设置中选择自动登录后，用户信息才能在下次访问应用时被使用。
                // 退出登录 (sp_islogined 为 false) 后缓存的用户信息不再使用。
                String user_json = AppTools.getBoolean(activity.context, "sp_root_login", "sp_islogined", false)
                        ? AppTools.getString(activity.context, "sp_root_userinfo", "json", "") : "";
                // For example, autologin true with sp_islogined false makes user_json "", so
                // isLogin is false and no verification request is sent.
                AppState.isLogin = ((AppState.isAutoLogin) && (!TextUtils.isEmpty(user_json)));

                if (AppState.isAutoLogin) {// 自动登录
                    // 如果已经缓存登录用户基本信息，则直接进行解析，然后访问服务器自动登录
                    if (!TextUtils.isEmpty(user_json)) {
                        // 解析组装自动登录的参数
                        try {
                            // A malformed cache throws here, so UserSession is not rebuilt and
                            // requestVerifyCode is skipped.
                            JSONObject jsonObject = new JSONObject(user_json);
                            AppState.UserSession = new UserInfo(jsonObject);
                            // requestVerifyCode runs only after UserSession is rebuilt from the
                            // cache, since the phone number comes from it.
                            WelcomeActivity.requestVerifyCode(activity, AppState.UserSession.getPhone());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else { //非自动登录情况下
                    // Clears the session even when a cached user exists, because auto-login is
                    // off.
                    AppState.UserSession = null;
                    AppState.isLogin = false;
                }
                break;
            case 257:
                // Hands control to WelcomeActivity.loadSplash with this handler's activity.
                WelcomeActivity.loadSplash(activity);
                break;
            default:
                break;
        }
    }
}
