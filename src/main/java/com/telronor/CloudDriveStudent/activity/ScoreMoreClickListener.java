/*
 * On click, loads the next score page only while refreshMode is 1. Otherwise it passes 3 to
 * AppTools.listFooter and stores the returned view as emptyView.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.view.View;

final class ScoreMoreClickListener implements View.OnClickListener {

	private MyScoreActivity activity;

	ScoreMoreClickListener(MyScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.refreshMode == 1) {
			activity.loadScores();
		} else {
			activity.emptyView = AppTools.listFooter(activity.context, 3, activity.emptyView);
		}
	}
}
