/*
 * Empties the shared dayList and notifies the adapter before showToday runs, so the adapter is not
 * left drawing days that were removed from the list.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull to refresh: the calendar is built again from today.
 */
final class MeetRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	private LZMeetActivity activity;

	MeetRefreshListener(LZMeetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		activity.dayList.clear();
		activity.calendarAdapter.notifyDataSetChanged();
		activity.showToday();
	}
}
