/*
 * Processes the login reply for LoginActivity. The body is logged, Base64-decoded and parsed. On
 * status 1 the login flag and raw info JSON are saved through AppTools, AppState gets a new
 * UserInfo, the user's number is bound as the push alias, school and profile data are fetched, and
 * a message with what 4096 goes to the activity's handler. Any other status shows the "info" text
 * as a warning popup, and d() shows a "正在登录" popup for 6000 ms.
 */
package com.telronor.CloudDriveStudent.activity;

import android.os.Message;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;

import com.igexin.sdk.PushManager;
import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.common.CommonUtils;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.fragment.IndexFragment;
import com.telronor.CloudDriveStudent.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;
import com.telronor.CloudDriveStudent.R;

final class LoginResponseHandler extends E {
	private LoginActivity loginActivity;

	LoginResponseHandler(LoginActivity activity) {
		loginActivity = activity;
	}

	public final void a(int i, String response) {
		AppTools.logInfo("responseString1", response.toString());

		// An empty decoded body ends handling with no popup.
		response = Base64Coder.decodeToString(response);

		if (TextUtils.isEmpty(response)) {
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(response);
			AppTools.logInfo("LoginActivity", jsonObject.toString());

			if (jsonObject.getInt("status") == 1) {
				AppTools.putBoolean(loginActivity.context, "sp_root_login", "sp_islogined", true);
				AppState.isLogin = true;
				// The info string is saved raw under "sp_root_userinfo"/"json" as well as parsed
				// below.
				AppTools.putString(loginActivity.context, "sp_root_userinfo", "json", jsonObject.getString("info"));
				
				JSONObject info = new JSONObject(jsonObject.getString("info"));
				// Later requests read the token from this object, for example
				// BalanceActivity.loadBalance.
				AppState.UserSession = new UserInfo(info);
				PushManager.getInstance().bindAlias(loginActivity.context, AppState.UserSession.getNumber());
				
				CommonUtils.fetchSchoolInfo(loginActivity.context);
				IndexFragment.loadUserInfo();
				CommonUtils.fetchUserProfile(loginActivity.context);
				
				Message m = Message.obtain();
				m.what = 4096;
				// If info has no int "flag", getInt throws and the message is never sent, but the
				// login state saved above stays. When "coupon_text" is absent, obj stays null.
				m.arg1 = info.getInt("flag");
				if (info.has("coupon_text")) {
					m.obj = info.getString("coupon_text");
				}
				loginActivity.handler.sendMessage(m);
			} else {
				PopupHelper.showProgressPopup(loginActivity.context, loginActivity.phoneLayout, jsonObject.getString("info"), R.drawable.ic_warning,
						1000);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void a(int statusCode, String responseString, Throwable throwable) {

	}

	public void d() {
		PopupHelper.showProgressPopup(loginActivity.context, loginActivity.phoneLayout, "正在登录", -1, 6000);
	}
	

}
