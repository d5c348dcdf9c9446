/*
 * On every touch of MsgCenterActivity's list, sets a fixed text through messageList.h().a, then
 * returns false so the list still handles the touch.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

final class MsgCenterTouchListener implements OnTouchListener {

	private MsgCenterActivity activity;

	MsgCenterTouchListener(MsgCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		this.activity.messageList.h().a("刚刚");
		return false;
	}

}
