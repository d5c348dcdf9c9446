/*
 * Fills GuideActivity2's pager from the guide reply. The two-argument a() logs the raw body and
 * decodes it when needed. On status 1 it builds a new OnlineGuidePageAdapter from the "re_list"
 * map that GuideActivity2.parseJsonMap extracts from the JSON string, then sets that adapter on
 * the pager. The other three overrides are empty.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.adpater.OnlineGuidePageAdapter;
import com.telronor.CloudDriveStudent.common.Base64Coder;

import org.json.JSONException;
import org.json.JSONObject;

final class OnlineGuideResponseHandler extends E {
	
	private GuideActivity2 activity;

	OnlineGuideResponseHandler(GuideActivity2 activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void d() {
		
	}

	@Override
	public void a(int statusCode, String responseString) {
		AppTools.logInfo("GuideActivity_responseString", responseString);
		
		// A body that already contains "{" is taken as JSON; only other bodies are Base64-decoded.
		String jsonStr = responseString;
		if (!jsonStr.contains("{")) {
			jsonStr = Base64Coder.decodeToString(responseString);
		}
		
		AppTools.logInfo("GuideActivity_jsonStr", jsonStr);
		
		// An empty string after decoding skips parsing altogether.
		if (!TextUtils.isEmpty(jsonStr)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				// A missing "status" makes getInt throw; the exception is only logged and the
				// pager is left as it was.
				int status = jsonObject.getInt("status");
				if (status == 1) {
					AppTools.logInfo("GuideActivity", jsonObject.toString());
					// re_list is parsed again from jsonStr, and a new adapter replaces the pager's
					// current one. Non-1 statuses leave the pager unchanged.
					activity.pageAdapter = new OnlineGuidePageAdapter(activity.context,
							GuideActivity2.parseJsonMap(jsonStr, "re_list"));
					activity.pager.setAdapter(activity.pageAdapter);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void a(int statusCode, String responseString, Throwable error) {
		
	}
	
	@Override
	public void e() {
		
	}

}
