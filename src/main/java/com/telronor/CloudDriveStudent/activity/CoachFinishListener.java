/*
 * Click listener that closes the coach list screen by finishing the activity reached through the
 * handler it was given.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;

final class CoachFinishListener implements View.OnClickListener {
	private CoachListHandler coachHandler;
	
	CoachFinishListener(CoachListHandler handler) {
		this.coachHandler = handler;
	}
	
	@Override
	public final void onClick(View v) {
		coachHandler.activity.finish();
	}
}
