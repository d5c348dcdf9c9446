/*
 * Fills the coach list page by page from one request. d() shows contentLayout for page 1 only, and
 * e() hides it and calls o() on listView. The two-argument a parses the reply and, when status is
 * 1, updates loadMode, the footer and coaches before advancing page. page, coaches and
 * footerLayout belong to the activity, so this handler decides, by page, whether it is rebuilding
 * the list or appending to it.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.model.CoachProfile;

final class MyCoachListResponseHandler extends E {
	
	private MyCoachListActivity activity;

	MyCoachListResponseHandler(MyCoachListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void d() {
		if (activity.page == 1) {
			activity.contentLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void a(int statusCode, String responseString) {
		String tempString = "";
		if (responseString != null) {
			// A reply with both "{" and "[" is parsed as it stands; anything else is decoded with
			// Base64Coder first. A null reply leaves tempString empty, so nothing is done.
			if (responseString.contains("{") && responseString.contains("[")) {
				tempString = responseString;
			} else {
				tempString = Base64Coder.decodeToString(responseString);
			}
		}
		if (!TextUtils.isEmpty(tempString)) {
			try {
				JSONObject jsonObject = new JSONObject(tempString);
				AppTools.logInfo(MyCoachListActivity.TAG + "getDatas()",
						jsonObject.toString());
				int status = jsonObject.getInt("status");
				// Both HTTP 200 and status 1 are required; any other combination shows
				// emptyLayout.
				if (statusCode == 200 && status == 1) {
					if (jsonObject.has("has_more")) {
						activity.loadMode = jsonObject.getInt("has_more");
						// has_more of 0 switches the footer to style 3 through
						// AppTools.listFooter; a reply without has_more keeps the previous
						// loadMode.
						if (activity.loadMode == 0) {
							activity.footerLayout = AppTools.listFooter(activity.context, 3, activity.footerLayout);
						}
					}
					JSONArray jsonArray = jsonObject.getJSONArray("list");
					ArrayList<CoachProfile> coachList = CoachProfile
							.fromJsonArray(jsonArray);
					if (coachList != null && coachList.size() > 0) {
						// Page 1 replaces the coaches already held, so a reload does not duplicate
						// rows; later pages append.
						if (activity.page == 1) {
							activity.coaches.clear();
						}
						activity.coaches.addAll(coachList);
					} else {
						// An empty list on page 1 shows emptyLayout, while on a later page it only
						// sets the footer to style 3.
						if (activity.page == 1) {
							activity.emptyLayout.setVisibility(View.VISIBLE);
						} else {
							activity.footerLayout = AppTools.listFooter(activity.context, 3, activity.footerLayout);
						}
					}
					activity.coachAdapter.notifyDataSetChanged();
					// page advances on every reply with status 1, even an empty one. Example: page
					// 1 with 10 coaches clears the list, adds 10 and moves to page 2.
					activity.page++;
				} else {
					activity.emptyLayout.setVisibility(View.VISIBLE);
				}
			} catch (JSONException e) {
				// A parse error or a missing status or list key is only printed; page and the list
				// stay unchanged.
				e.printStackTrace();
			}
		}
	}

	@Override
	public void a(int statusCode, String responseString, Throwable error) {

	}
	
	@Override
	public void e() {
		activity.contentLayout.setVisibility(View.GONE);
		activity.listView.o();
	}
}
