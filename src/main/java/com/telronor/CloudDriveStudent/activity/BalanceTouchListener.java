/*
 * Touch listener that calls listView.h().a("刚刚") on every touch and returns false, so the list
 * still receives and handles the event.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.MotionEvent;
import android.view.View;

final class BalanceTouchListener implements View.OnTouchListener {
	
	private BalanceActivity activity;

	BalanceTouchListener(BalanceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		activity.listView.h().a("刚刚");
		
		return false;
	}

}
