/*
 * Reads the first visible position from activity.layoutManager and the matching day map from
 * activity.dayList, and updates the title only once scrolling has come to rest.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import android.support.v7.widget.RecyclerView;

import java.util.HashMap;

/**
 * When the user stops scrolling the calendar, the title shows the month of the first day in view.
 */
final class MeetScrollListener extends RecyclerView.OnScrollListener {
	private LZMeetActivity activity;

	MeetScrollListener(LZMeetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		int first = activity.layoutManager.findFirstVisibleItemPosition();
		// findFirstVisibleItemPosition returns -1 when nothing is visible, for example right after
		// a refresh empties dayList, so this check prevents get(-1).
		if (newState == RecyclerView.SCROLL_STATE_IDLE && first >= 0) {
			HashMap day = (HashMap) activity.dayList.get(first);
			activity.monthTitle.setText(day.get("year") + "年" + day.get("month") + "月");
		}
	}
}
