/*
 * On every touch of MsgListActivity's list, sets a fixed text through listView.h().a, then returns
 * false so the list still handles the touch.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

final class MsgListTouchListener implements OnTouchListener {

	private MsgListActivity activity;

	MsgListTouchListener(MsgListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		this.activity.listView.h().a("刚刚");
		return false;
	}

}
