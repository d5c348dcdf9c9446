/*
 * Receives the account-info reply requested by the push receiver for flag 11. It Base64-decodes
 * the body, parses it as JSON, and, when "flag" equals ELSEWHERE_THE_LOGIN, clears the logged-in
 * state, finishes every tracked activity and broadcasts ACTION_PUSH_DOWN. Any other reply leaves
 * the session as it is.
 */
package com.telronor.CloudDriveStudent.reciever;

import android.content.Context;
import android.content.Intent;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.common.ActivityStack;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.config.AppState;

import org.json.JSONException;
import org.json.JSONObject;

final class ElsewhereLoginHandler extends E {
	private final Context appContext;
	
	/**
	 * Only the context is kept; the receiver argument is not stored.
	 */
	ElsewhereLoginHandler(CloudDrivePushReceiver cloudDrivePushReceiver,Context context) {
		this.appContext = context;
	}

	@Override
	public final void a(int statusCode, String content) {
		final String s = Base64Coder.decodeToString(content);
		// An empty decoded body ends handling with no state change.
		if(!TextUtils.isEmpty(s)){
			try {
				JSONObject json=new JSONObject(s);
				AppTools.logInfo("登录", json.toString());
				if(json.has("flag") && "ELSEWHERE_THE_LOGIN".equals(json.getString("flag"))){
					//清除用户信息
					AppState.isLogin = false;
					AppState.UserSession = null;
					// AppState is cleared first, so anything reacting to the finish or the
					// broadcast already sees the logged-out state.
					ActivityStack.finishAll();
					//发送广播
					appContext.sendBroadcast(new Intent("com.yunjia.student.ACTION_PUSH_DOWN"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}		
	}

	/**
	 * Request failures are ignored, so the user stays logged in when the check cannot complete.
	 */
	@Override
	public final void a(int statusCode, String content, Throwable error) {
	}

}
