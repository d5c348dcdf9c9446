/*
 * Handles the Base64 JSON reply to SignupActivity's verification request. A progress popup opens
 * in d() and is closed as soon as a(int, String) runs, before any parsing. On status 1 it records
 * the login in preferences and AppState, builds UserSession from the info JSON and binds the push
 * alias. It then hands the result to SignupActivity through timerHandler as message 4096. Other
 * statuses show the info field as a warning.
 */
package com.telronor.CloudDriveStudent.activity;

import android.os.Message;
import android.text.TextUtils;

import com.igexin.sdk.PushManager;
import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.model.UserInfo;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.common.PopupHelper;

import org.json.JSONException;
import org.json.JSONObject;
import com.telronor.CloudDriveStudent.R;

/**
 * 注册的回调
 * 
 */
final class SignupResponseHandler extends E {

    private SignupActivity activity;

    SignupResponseHandler(SignupActivity act) {
        activity = act;
    }

    @Override
    public void d() {
        PopupHelper.showProgressPopup(activity.context, activity.rootLayout, "正在验证", -1,
                6000);
    }

    @Override
    public void a(int statusCode, String decodedContent) {
        PopupHelper.dismissPopup();
        String result = Base64Coder.decodeToString(decodedContent);

        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject json = new JSONObject(result);
                com.telronor.CloudDriveStudent.common.AppTools.logInfo("SignActivity", json.toString());

                if (json.getInt("status") == 1) {
                    // 修改登录状态(已登录)
                    com.telronor.CloudDriveStudent.common.AppTools.putBoolean(activity.context, "sp_root_login", "sp_islogined", true);
                    AppState.isLogin = true;

                    // 记录登录信息
                    com.telronor.CloudDriveStudent.common.AppTools.putString(activity.context, "sp_root_userinfo", "json",
                            json.getString("info"));
                    JSONObject jso = new JSONObject(json.getString("info"));
                    AppState.UserSession = new UserInfo(jso);
                    // 綁定別名
                    PushManager.getInstance().bindAlias(activity.context, AppState.UserSession.getNumber());
                    // arg1 carries the required flag field and obj carries the optional
                    // coupon_text, which stays null when that key is absent. A missing flag throws
                    // before anything is sent, even though the login is already saved.
                    Message msg2 = Message.obtain();
                    msg2.what = 4096;
                    msg2.arg1 = jso.getInt("flag");
                    // 优惠券信息
                    if (jso.has("coupon_text")) {
                        msg2.obj = jso.getString("coupon_text");
                    }
                    activity.timerHandler.sendMessage(msg2);
                } else {
                    // On failure the text comes from info, the same key that holds the user JSON
                    // on success.
                    String msg = json.getString("info");
                    PopupHelper.showProgressPopup(activity.context, activity.rootLayout, msg,
                            R.drawable.ic_warning, 1000);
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
