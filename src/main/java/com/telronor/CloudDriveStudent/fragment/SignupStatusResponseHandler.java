package com.telronor.CloudDriveStudent.fragment;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;

import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.config.AppState;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes only static state, so every instance updates the same fields.
 */
final class SignupStatusResponseHandler extends com.loopj.android.http.E {

	@Override
	public final void a(int statusCode, String result) {
		// 获取服务器端响应
		result = Base64Coder.decodeToString(result);
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject json = new JSONObject(result);
				AppTools.logInfo("signUp", json.toString());
				if (json.has("flag")) {
					// Stored before the status check, so even a failed status updates
					// sRegisterStatus.
					IndexFragment.sRegisterStatus = json.getInt("flag");
				}
				// 状态成功且flag为2时标记需要刷新
				if (json.getInt("status") == 1 && 
						IndexFragment.sRegisterStatus == 2) {
					// Only ever set true here, never cleared.
					IndexFragment.sNeedRefresh = true;
				}
				// 是否需要报名
				if (json.has("need_signup")) {
					AppState.signupRequired = json.getInt("need_signup") == 1;
				}
				// 报名提示语
				if (json.has("text")) {
					// Appends whatever sAdUrl holds at the time of the response.
					AppState.signupTip = json.getString("text") + 
							IndexFragment.sAdUrl;
				}
				// 支付状态
				if (json.has("pay_status")) {
					AppState.payStatus = json.getInt("pay_status");
				}
		    }catch (JSONException e){
		    	e.printStackTrace();
		    }
		}
	} 
	
	@Override
	public final void a(int statusCode, String response, Throwable error) {}
}
