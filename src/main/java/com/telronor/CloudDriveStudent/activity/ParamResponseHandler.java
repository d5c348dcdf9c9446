/*
 * Stores one server parameter in shared AppState. The two-argument a decodes and parses the reply
 * and, on status 1, takes the int value of the first params entry. areaKey decides which flag
 * receives that value. Failures and other statuses leave both flags unchanged.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.config.AppState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ParamResponseHandler extends E {
	private final String areaKey;

	ParamResponseHandler(MainActivity activity, String areaKey) {
	    this.areaKey = areaKey;
	}
	
	public final void a(int statusCode, String responseString) {
		responseString = Base64Coder.decodeToString(responseString);
		
		if (TextUtils.isEmpty(responseString)) {
			return;
		}
		try {
			JSONObject result = new JSONObject(responseString);
			AppTools.logInfo("MainActivity", result.toString());
			
			if (result.getInt("status") == 1) {
				
				JSONArray array = result.getJSONArray("params");
				// Only index 0 is read; an empty params array throws JSONException, and neither
				// flag changes.
				int value = array.getJSONObject(0).getInt("value");
				
				// Only an exact match of this literal fills primarySignupFlag; every other key,
				// including null, fills secondarySignupFlag.
				if ("city_450100_yunjia_enable_area".equals(areaKey)) {
				    AppState.primarySignupFlag = value;
				} else {
				    AppState.secondarySignupFlag = value;
				}
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

	public void a(int statusCode, String responseString, Throwable error) {
	}

}
