/*
 * Runs on every touch event on the view it is attached to, whether down, move or up. The only
 * state it reaches is the activity's listView.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import android.view.MotionEvent;
import android.view.View;

final class MeetListTouchListener implements View.OnTouchListener {
	private LZMeetListActivity activity;

	MeetListTouchListener(LZMeetListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// As in the coach list: the pull header reads "刚刚", and the list still gets the touch.
		activity.listView.h().a("刚刚");
		return false;
	}
}
