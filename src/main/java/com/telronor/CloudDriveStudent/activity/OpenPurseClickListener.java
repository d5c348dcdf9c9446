/*
 * Handles a click by starting MyPurseActivity from the given MainActivity's context, then hiding
 * the layout it was built with.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

final class OpenPurseClickListener implements View.OnClickListener {
	
	private MainActivity activity;
	private final RelativeLayout layout;
	
	OpenPurseClickListener(MainActivity activity, RelativeLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(activity.context, MyPurseActivity.class);
		activity.startActivity(intent);
		// The layout is hidden only after the launch request, so it stays hidden when the user
		// returns.
		layout.setVisibility(View.GONE);
	}
}
