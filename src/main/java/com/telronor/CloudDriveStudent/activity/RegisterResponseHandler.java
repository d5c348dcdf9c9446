/*
 * Handles the Base64 JSON reply to a registration or password-reset request from RegisterActivity.
 * d() opens a progress popup and e() closes it; a(int, String) decodes, parses and logs the body.
 * On status 1, a registration saves the info JSON to preferences, marks AppState as logged in,
 * builds UserSession and binds the push alias, while reset mode only shows a notice; both flows
 * then finish the activity. Other statuses show the server's msg.
 */
package com.telronor.CloudDriveStudent.activity;

import android.text.TextUtils;

import com.igexin.sdk.PushManager;
import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.model.UserInfo;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.common.PopupHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册回调
 * 
 */
final class RegisterResponseHandler extends E {

    private RegisterActivity activity;

    RegisterResponseHandler(RegisterActivity act) {
        activity = act;
    }

    @Override
    public final void d() {
        PopupHelper.showProgressPopup(activity.context, activity.rootLayout,
                "正在注册", -1, 6000);
    }

    @Override
    public final void e() {
        PopupHelper.dismissPopup();
    }

    @Override
    public final void a(int statusCode, String decodedContent) {
        String result = Base64Coder.decodeToString(decodedContent);

        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject json = new JSONObject(result);
                com.telronor.CloudDriveStudent.common.AppTools.logInfo("Register", json.toString());
                int status = json.getInt("status");

                if (status == 1) {
                    // isResetMode picks the flow: false registers and signs the user in, true only
                    // confirms the reset.
                    if (!activity.isResetMode) {
                        PopupHelper.showProgressPopup(activity.context, activity.rootLayout, "注册成功",
                                R.drawable.mark, 7000);
                        // The raw info string is saved before it is parsed, so a malformed info
                        // leaves it stored and isLogin true while UserSession is not set and the
                        // activity stays open.
                        com.telronor.CloudDriveStudent.common.AppTools.putString(activity.context, "sp_root_userinfo", "json",
                                json.getString("info"));

                        // 登录信息已记录
                        AppState.isLogin = true;

                        // 保存用户的基本信息
                        AppState.UserSession = new UserInfo(new JSONObject(json.getString("info")));
                        // 绑定别名
                        PushManager.getInstance().bindAlias(activity.context,
                                AppState.UserSession.getNumber());
                    } else {
                        PopupHelper.showProgressPopup(activity.context, activity.rootLayout, "重置成功",
                                R.drawable.mark, 7000);
                    }
                    // finish runs in both flows but only for status 1; any other status keeps the
                    // form open.
                    activity.finish();
                } else {
                    String msg = json.getString("msg");
                    PopupHelper.showProgressPopup(activity.context, activity.rootLayout, msg,
                            R.drawable.mark, 1000);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A failed request shows no message from this handler.
     */
    @Override
    public final void a(int statusCode, String decodedContent, Throwable error) {
    }
}
