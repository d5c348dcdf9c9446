/*
 * Any click calls the activity's loadCoaches to request the coach list; the clicked view is
 * ignored.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;

final class MyCoachListClickListener implements View.OnClickListener {

	private MyCoachListActivity activity;
	
	MyCoachListClickListener(MyCoachListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadCoaches();
	}
}
