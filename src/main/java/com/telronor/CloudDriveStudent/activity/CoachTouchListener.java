/*
 * Each touch on the coach list passes "刚刚" to listView.h().a(). It then returns false, so the
 * touch is not consumed and the list still handles it.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.MotionEvent;
import android.view.View;

final class CoachTouchListener implements View.OnTouchListener{
	
	private CoachListActivity activity;
	
	CoachTouchListener(CoachListActivity activity){
		this.activity=activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		activity.listView.h().a("刚刚");
		return false;
	}
}
