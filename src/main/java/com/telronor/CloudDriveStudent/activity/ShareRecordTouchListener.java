/*
 * On every touch it sets a fixed text on the object returned by recordListView.h. It returns
 * false, so the touch is not consumed.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.MotionEvent;
import android.view.View;

final class ShareRecordTouchListener implements View.OnTouchListener {

	private ShareRecordActivity activity;

	ShareRecordTouchListener(final ShareRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.recordListView.h()
				.a("刚刚");
		return false;
	}

}
