/*
 * On each touch of the record list, passes a fixed string through a call chain on recordListView
 * and returns false, so the touch is not consumed.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.MotionEvent;
import android.view.View;

final class CashHistoryTouchListener implements View.OnTouchListener {
	
	private GetCashHistoryActivity activity;
	
	CashHistoryTouchListener(GetCashHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.recordListView.h().a("刚刚");
		return false;
	}
}
