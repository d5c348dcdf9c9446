/*
 * Loads the coach list for SelectCoachActivity, decoding the Base64 reply and parsing it as JSON.
 * Its comment array becomes Comment objects that are appended to dataList. hintText is made
 * visible on an HTTP or body failure, on an empty list, and in the second a(...) overload.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;
import android.view.View;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.model.Comment;
import com.telronor.CloudDriveStudent.common.Base64Coder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class SelectCoachListHandler extends E {
	private SelectCoachActivity activity;
	SelectCoachListHandler(SelectCoachActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void a(final int statusCode, String responseString) {
		String contentString = Base64Coder.decodeToString(responseString);
		// The raw, still-encoded text is logged, and the literal "null" is logged when no response
		// arrived.
		AppTools.logInfo("SelectCouchActivity", responseString == null ? "null" : responseString.toString());
		
		if (!TextUtils.isEmpty(contentString)) {
			try {
				JSONObject obj = new JSONObject(contentString);
				AppTools.logInfo("SelectCouchActivity", obj.toString());
				
				int status = obj.getInt("status");
				
				// Both HTTP 200 and status 1 are needed. The array key here is the singular
				// comment; a missing key raises JSONException, which is only printed.
				if (statusCode == 200 && status == 1) {
					ArrayList<Comment> coachList = Comment.fromJsonArray(obj.getJSONArray("comment"));
					if (coachList != null && coachList.size() > 0) {
						activity.dataList.addAll(coachList);
						activity.adapter.notifyDataSetChanged();
					} else {
						activity.hintText.setVisibility(View.VISIBLE);
					}
				} else {
					activity.hintText.setVisibility(View.VISIBLE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public final void a(final int statusCode, String responseBody, final Throwable error) {
		activity.hintText.setVisibility(View.VISIBLE);
	}
}
