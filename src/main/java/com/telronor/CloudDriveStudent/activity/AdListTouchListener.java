/*
 * On each touch of the ad list, passes a fixed string through a call chain on the activity's list
 * view, then returns false so the touch is not consumed.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.MotionEvent;
import android.view.View;

final class AdListTouchListener implements View.OnTouchListener {
	
	private AdListActivity activity;
	
	AdListTouchListener(AdListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		activity.listView.h().a("刚刚");
		return false;
	}
}
