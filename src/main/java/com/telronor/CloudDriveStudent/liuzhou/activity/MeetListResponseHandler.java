/*
 * Applies each booking-list reply to LZMeetListActivity: meetList, listAdapter, loadMode,
 * headerLayout and the retry and empty layouts are all shared with the activity. Unlike the coach
 * list, it keeps no page counter. Each success clears the list before adding, so applying the same
 * reply twice shows the same rows.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.model.Appointment;

/**
 * Each reply holds the whole list from the start (count grows with each load-more), so it replaces
 * the bookings shown. When the server has no more, load-more stops.
 */
final class MeetListResponseHandler extends E {
	private LZMeetListActivity activity;

	MeetListResponseHandler(LZMeetListActivity activity, boolean preferCache) {
		this.activity = activity;
	}

	@Override
	public final void e() {
		activity.listView.o();
	}

	@Override
	public final void a(int statusCode, String data) {
		String decoded = Base64Coder.decodeToString(data);
		if (!TextUtils.isEmpty(decoded)) {
			try {
				JSONObject response = new JSONObject(decoded);
				AppTools.logInfo("LZMeetListActivity", response.toString());
				if (response.getInt("status") == 1) {
					// Cleared first, so a reply never duplicates rows that are already shown.
					activity.meetList.clear();
					activity.meetList.addAll(Appointment.parseList(response.getJSONArray("list")));
					activity.listAdapter.notifyDataSetChanged();
					if (response.getInt("has_more") == 0) {
						activity.loadMode = 0;
						// The returned view is stored back, so later calls pass the current
						// footer.
						activity.headerLayout = AppTools.listFooter(activity.context, 3, activity.headerLayout);
					}
					activity.retryLayout.setVisibility(View.GONE);
					// Retry is hidden on success, and the empty layout follows the list; for
					// example, a reply with an empty "list" array shows it.
					activity.emptyLayout.setVisibility(activity.meetList.isEmpty() ? View.VISIBLE : View.GONE);
				} else {
					activity.retryLayout.setVisibility(View.VISIBLE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void a(int statusCode, String data, Throwable throwable) {
		activity.retryLayout.setVisibility(View.VISIBLE);
	}
}
