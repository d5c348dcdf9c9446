/*
 * Handles the reply to the SMS login request from LZSignupActivity. d shows a "verifying" popup.
 * a(int, String) decodes a body without "{" as Base64, then parses it as JSON. On status 1, it
 * stores the login flag and user info, sets AppState, binds the push alias to the user number, and
 * posts message 4096 to the activity's handler. Any other status shows the server's info text as
 * an error.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import android.os.Message;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;

import com.igexin.sdk.PushManager;
import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class SmsLoginHandler extends E {
	/**
	 * 报名页面
	 */
	private LZSignupActivity activity;

	SmsLoginHandler(LZSignupActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void d() {
		PopupHelper.showProgressPopup(this.activity.context, activity.rootLayout, "正在验证", -1, 6000);
	}

	@Override
	public final void a(int status, String info, Throwable cause) {
	}

	@Override
	public final void a(int status, String info) {
		if (info != null && !info.contains("{")) {
			info = Base64Coder.decodeToString(info);
		}
		if (!TextUtils.isEmpty(info)) {
			try {
				JSONObject jsonObj = new JSONObject(info);
				if (jsonObj.getInt("status") == 1) {
					PopupHelper.dismissPopup();
					// The login flag and raw user JSON are saved to preferences, and AppState is
					// updated, before the message is sent. The activity's handler therefore
					// already sees the new session.
					AppTools.putBoolean(activity.context, "sp_root_login", "sp_islogined", true);
					AppState.isLogin = true;
					AppTools.putString(activity.context, "sp_root_userinfo", "json", jsonObj.getString("info"));
					JSONObject infoJson = new JSONObject(jsonObj.getString("info"));
					AppState.UserSession = new UserInfo(infoJson);
					PushManager.getInstance().bindAlias(activity.context, AppState.UserSession.getNumber());
					Message msg = Message.obtain();
					// arg1 carries the user's flag. obj carries coupon_text when the reply has it,
					// and stays null otherwise.
					msg.what = 4096;
					msg.arg1 = infoJson.getInt("flag");
					if (infoJson.has("coupon_text")) {
						msg.obj = infoJson.getString("coupon_text");
					}
					activity.handler.sendMessage(msg);
				} else {
					PopupHelper.showProgressPopup(activity.context, activity.rootLayout,
							jsonObj.getString("info"), R.drawable.img_fail, 1000);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
