/*
 * Click handler that calls MainActivity.checkOrderStatus with the activity and tab number 2; the
 * clicked view itself is ignored.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;

final class MainTabTwoClickListener implements View.OnClickListener {
	
	private MainActivity activity;
	
	MainTabTwoClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		MainActivity.checkOrderStatus(activity, 2);
	}
}
