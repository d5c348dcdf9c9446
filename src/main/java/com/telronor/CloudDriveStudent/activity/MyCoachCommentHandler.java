/*
 * Turns a comment reply into rows for MyCoachDetailActivity. The text is decoded if needed and
 * parsed as JSON, and its comments array is appended to activity.comments before the adapter is
 * told to redraw. A non-success status or an empty list reveals phoneTitleView instead, and so
 * does the second a(...) overload.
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

final class MyCoachCommentHandler extends E {
	private MyCoachDetailActivity activity;
	MyCoachCommentHandler(MyCoachDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void a(final int statusCode, String responseString) {
		AppTools.logInfo("MyCoachDetailActivity" + "getCommentData_responseString", responseString);
		// 非 JSON 明文的响应需先解码
		if (responseString != null && !responseString.contains("{")) {
			responseString = Base64Coder.decodeToString(responseString);
		}

		if (!TextUtils.isEmpty(responseString)) {
			try {
				JSONObject response = new JSONObject(responseString);
				AppTools.logInfo("MyCoachDetailActivity", response.toString());

				int status = response.getInt("status");

				// Both the HTTP code and the body status must agree; e.g. 200 with status 0 shows
				// phoneTitleView. Comments are appended, not replaced, so repeated calls
				// accumulate rows.
				if (statusCode == 200 && status == 1) {
					ArrayList<Comment> comments = Comment.fromJsonArray(response.getJSONArray("comments"));
					if (comments != null && comments.size() > 0) {
						activity.comments.addAll(comments);
						activity.commentAdapter.notifyDataSetChanged();
					} else {
						activity.phoneTitleView.setVisibility(View.VISIBLE);
					}
				} else {
					activity.phoneTitleView.setVisibility(View.VISIBLE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public final void a(final int statusCode, String responseBody, final Throwable error) {
		activity.phoneTitleView.setVisibility(View.VISIBLE);
		AppTools.logInfo("MyCoachDetailActivity" + "getCommentData_onFailure", responseBody);
	}
}
