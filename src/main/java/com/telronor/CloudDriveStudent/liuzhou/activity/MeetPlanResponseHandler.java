/*
 * Loads a range of coach plans into LZMeetActivity's calendar, and LZMeetActivity.fillDays merges
 * them by actionType. d() clears activity.dataLoaded, and only a fully handled success sets it
 * again. e() stops the swipe-refresh indicator, and the retry and no-network layouts tell the two
 * failure paths apart.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.model.TimeSlot;

/**
 * Puts the coach's plans of the requested range into the calendar. Action 1 is the first load,
 * 2 adds the next month after the loaded days and 3 the previous month before them; for 2 and 3
 * the calendar then shows the first day of the added month.
 */
final class MeetPlanResponseHandler extends E {
	private LZMeetActivity activity;
	private final int actionType;

	MeetPlanResponseHandler(LZMeetActivity activity, int actionType) {
		this.activity = activity;
		this.actionType = actionType;
	}

	@Override
	public final void d() {
		activity.dataLoaded = false;
	}

	@Override
	public final void e() {
		activity.swipeRefresh.setRefreshing(false);
	}

	@Override
	public final void a(int statusCode, String data) {
		String decoded = Base64Coder.decodeToString(data);
		if (!TextUtils.isEmpty(decoded)) {
			try {
				JSONObject response = new JSONObject(decoded);
				AppTools.logInfo("LZMeetActivity", response.toString());
				if (response.getInt("status") == 1) {
					// server_time is in seconds; slot times are kept in milliseconds.
					activity.calendarAdapter.setServerTime(response.getLong("server_time") * 1000);
					LZMeetActivity.fillDays(activity, TimeSlot.fromJsonArray(response.getJSONArray("plans")), actionType);
					activity.calendarAdapter.notifyDataSetChanged();
					if (actionType == 2) {
						// Scrolls to index dayList.size() - daysInMonth; for example, 61 loaded
						// days with a daysInMonth of 30 gives index 31.
						activity.recyclerView.scrollToPosition(activity.dayList.size() - activity.daysInMonth);
						// year and month are read after fillDays has run.
						activity.monthTitle.setText(activity.year + "年" + activity.month + "月");
					} else if (actionType == 3) {
						// Index 0, because action 3 puts the added month before the days already
						// loaded.
						activity.recyclerView.scrollToPosition(0);
						activity.monthTitle.setText(activity.year + "年" + activity.month + "月");
					}
					activity.retryLayout.setVisibility(View.GONE);
					activity.noNetLayout.setVisibility(View.GONE);
					// Set last, only after the calendar and layouts are updated. A status other
					// than 1, a parse error or the three-argument a all leave it false.
					activity.dataLoaded = true;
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
		// A network failure shows noNetLayout, while a status other than 1 shows retryLayout
		// instead.
		activity.noNetLayout.setVisibility(View.VISIBLE);
	}
}
