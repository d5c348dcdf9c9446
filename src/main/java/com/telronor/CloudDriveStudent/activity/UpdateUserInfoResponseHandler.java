/*
 * Applies the server's answer to a single profile edit. On status 1 it shows a success popup,
 * writes the new value into AppState.UserSession, raises the change flag and saves the session
 * JSON to preferences; otherwise it shows the server's msg. The field name and value given at
 * construction decide which setter runs. d() shows a waiting popup on the same anchor for up to
 * 6000 ms.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.common.Base64Coder;

/**
 * 更新用户信息响应处理器
 */
final class UpdateUserInfoResponseHandler extends E {
	private EditUserInfoActivity activity;
	/**
	 * 需要修改的字段
	 */
	private final String fieldName;
	/**
	 * 要修改成的值
	 */
	private final Object fieldValue;

	/**
	 * Built for each edit, so fieldValue must match fieldName: an Integer for "age" and a String
	 * for every other name.
	 */
	UpdateUserInfoResponseHandler(EditUserInfoActivity activity,
			String fieldName, Object fieldValue) {
		this.activity = activity;
		this.fieldName = fieldName;
		this.fieldValue = fieldValue;
	}

	@Override
	public final void a(int statusCode, String response) {
		String content = Base64Coder.decodeToString(response);
		if (!TextUtils.isEmpty(content)) {
			try {
				JSONObject root = new JSONObject(content);
				AppTools.logInfo("EditUserInfo", root.toString());
				// A missing status key, or a missing msg key on failure, throws JSONException,
				// which is only printed.
				int status = root.getInt("status");
				if (status == 1) {
					PopupHelper.showProgressPopup(activity.context,
							activity.anchorLayout, "修改成功",
							R.drawable.icon_finish, 1000);
					// 更新本地用户信息
					if (TextUtils.equals(fieldName, "age")) {
						AppState.UserSession.setAge(((Integer) fieldValue)
								.intValue());
					} else if (TextUtils.equals(fieldName, "sex")) {
						AppState.UserSession.setSex((String) fieldValue);
					} else {
						// Any name other than "age" or "sex" is stored as the username.
						AppState.UserSession
								.setUsername((String) fieldValue);
					}
					// 设置是否需要同步标志
					AppState.userInfoChanged = true;
					// The flag is raised together with the session change, then the whole session
					// is persisted as JSON under sp_root_userinfo and json.
					AppTools.logInfo("Login",
							AppState.UserSession.toString());
					AppTools.putString(
							activity.context, "sp_root_userinfo", "json",
							AppState.UserSession.toString());
				} else {
					PopupHelper.showProgressPopup(activity.context,
							activity.anchorLayout,
							root.getString("msg"), R.drawable.icon_remind, 1000);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void a(int statusCode, String response,
			Throwable error) {
	}

	@Override
	public final void d() {
		PopupHelper.showProgressPopup(activity.context,
				activity.anchorLayout, "请稍候", -1, 6000);
	}
}
