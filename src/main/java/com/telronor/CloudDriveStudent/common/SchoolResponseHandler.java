/*
 * Parses a school reply, decoding it first unless it looks like plain JSON. It copies the school's
 * id, name, address and long_lat into AppState.UserSession. Failed requests change nothing.
 */
package com.telronor.CloudDriveStudent.common;

import android.text.TextUtils;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.config.AppState;

import org.json.JSONException;
import org.json.JSONObject;

final class SchoolResponseHandler extends E {

	@Override
	public final void a(int statusCode, String content) {
		String raw = content;
		// 不像明文 JSON 的响应先解码
		if (content != null && (!content.contains("status")
				|| !content.contains("{") || !content.contains("["))) {
			// Text lacking any one of "status", "{" or "[" is decoded; only text containing all
			// three is parsed as is.
			raw = Base64Coder.decodeToString(content);
		}
		AppTools.logInfo("BaseToolsgetSchool()  line 605", raw == null ? "null" : raw);
		if (!TextUtils.isEmpty(raw)) {
			try {
				JSONObject json = new JSONObject(raw);
				// A school key holding JSON null is skipped by this text check.
				if (json.has("school") && !json.toString().contains("\"school\":null")) {
					JSONObject schoolJson = json.getJSONObject("school");

					// Fields are copied only when a session exists and each key is present. Absent
					// keys leave the old session values in place.
					if (AppState.UserSession != null) {
						if (schoolJson.has("id")) {
							AppState.UserSession.setDsId(schoolJson.getInt("id"));
						}
						if (schoolJson.has("name")) {
							AppState.UserSession.setDsName(schoolJson.getString("name"));
						}
						if (schoolJson.has("desc")) {
							schoolJson.getString("desc");
						}
						if (schoolJson.has("address")) {
							AppState.UserSession.setDsAddress(schoolJson.getString("address"));
						}
						if (schoolJson.has("long_lat")) {
							AppState.UserSession.setDsLongLat(schoolJson.getString("long_lat"));
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void a(int statusCode, String content, Throwable error) {

	}
}
