/*
 * Handles the response to a paged coach-list request made by CoachListActivity, reading and
 * writing that activity's fields directly. The body is Base64-decoded and parsed as JSON. Only
 * HTTP 200 together with a status field of 1 counts as success; then the returned coaches replace
 * or extend activity.coaches and the adapter is refreshed. The activity's page counter is advanced
 * here, so each response sets the page number for the next request.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.model.CoachProfile;

final class CoachListResponseHandler extends E {
	private CoachListActivity activity;
	
	CoachListResponseHandler(CoachListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void d() {
		if (activity.page == 1) {
			activity.pageLayout.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public final void e() {
		activity.pageLayout.setVisibility(View.GONE);
		activity.listView.o();
	}

	@Override
	public final void a(int statusCode, String data) {
		// A null or empty decode result leaves every view and activity field untouched.
		String decoded = Base64Coder.decodeToString(data);
		if (!TextUtils.isEmpty(decoded)) {
			try {
				JSONObject response = new JSONObject(decoded);
				AppTools.logInfo("response", response.toString());
				int status = response.getInt("status");
				if (statusCode == 200 && status == 1) {
					activity.sortMode = response.getInt("has_more");
					ArrayList list = CoachProfile.fromJsonArray(response.getJSONArray("list"));
					if (list != null && list.size() > 0) {
						// The first page replaces the list; later pages append to it.
						if (activity.page == 1) {
							activity.coaches.clear();
						}
						activity.coaches.addAll(list);
						activity.loadingDialog.setVisibility(View.GONE);
						activity.refreshButton.setVisibility(View.VISIBLE);
					} else {
						if (activity.page == 1) {
							activity.loadingDialog.setVisibility(View.VISIBLE);
							activity.refreshButton.setVisibility(View.GONE);
						} else {
							activity.sortLayout = AppTools.listFooter(activity.context, 3, activity.sortLayout);
						}
					}
					activity.coachAdapter.notifyDataSetChanged();
					// Example: page 1 succeeds with has_more 1, so page becomes 2 and the next
					// response appends. If has_more is 0, page goes back to 1, so the next load
					// clears the list first.
					activity.page++;
					if (activity.sortMode == 0) {
						activity.page = 1;
					}
				} else {
					activity.loadingDialog.setVisibility(View.VISIBLE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void a(int statusCode, String data, Throwable throwable) {
	}
}
