/*
 * Click handler that calls MainActivity.checkOrderStatus with the activity and tab number 3; the
 * clicked view itself is ignored.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;

final class MainTabThreeClickListener implements View.OnClickListener{
	
	private MainActivity activity;
	
	MainTabThreeClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		MainActivity.checkOrderStatus(activity, 3);
	}
}
