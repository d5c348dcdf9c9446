/*
 * Loads a coach's details into AppriseCouchActivity: the two-argument a decodes the body, builds a
 * CoachProfile from its teacherInfo object and calls updateCoachInfo to redraw the coach section.
 */
package com.telronor.CloudDriveStudent.activity;

import android.text.TextUtils;
import android.view.View;

import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.model.CoachProfile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 获取教练详细信息
 * <p>
 */

final class CoachInfoHandler extends com.loopj.android.http.E {
	private AppriseCouchActivity activity;

	CoachInfoHandler(AppriseCouchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void a(int aStatusCode, String aResponseBody) {
		
		String str = Base64Coder.decodeToString(aResponseBody);
		// Only an empty decode result reveals retryLayout; a body without teacherInfo, or a JSON
		// parse error, leaves the screen unchanged.
		if (!TextUtils.isEmpty(str)) {
			try {
				JSONObject aJsonObject = new JSONObject(str);
				if (aJsonObject.has("teacherInfo")) {
					activity.coach = new CoachProfile(aJsonObject.getJSONObject("teacherInfo"));
					activity.updateCoachInfo();
				}
				
			} catch (JSONException aE) {
				aE.printStackTrace();
			}
		} else {
			activity.retryLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The Throwable variant does nothing, so no retry view is shown from it.
	 */
	@Override
	public void a(int aStatusCode, String aResponseBody, Throwable aError) {

	}
}
