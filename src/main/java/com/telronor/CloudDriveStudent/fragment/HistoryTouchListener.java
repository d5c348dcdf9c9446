/*
 * Touch listener for the history list that forwards a fixed string to the list on each touch.
 */
package com.telronor.CloudDriveStudent.fragment;

import android.view.MotionEvent;
import android.view.View;

final class HistoryTouchListener implements View.OnTouchListener {
	/**所有者*/
	private HistoryStudyFragment owner;

	HistoryTouchListener(HistoryStudyFragment owner) {
		this.owner = owner;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Runs on every touch event. Returning false leaves the event unconsumed, so the list
		// still scrolls and pulls normally.
		owner.listView.h().a("刚刚");
		return false;
	}
	
}
