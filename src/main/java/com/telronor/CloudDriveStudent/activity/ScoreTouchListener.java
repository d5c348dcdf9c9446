/*
 * On every touch, passes the text 刚刚 to scoreList.h().a and returns false, so the touch still
 * reaches the view.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.MotionEvent;
import android.view.View;

final class ScoreTouchListener implements View.OnTouchListener {

	private MyScoreActivity activity;

	ScoreTouchListener(MyScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.scoreList.h().a("刚刚");
		return false;
	}
}
