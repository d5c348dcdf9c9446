/*
 * Moves the plan window forward. currentIndex and beginDate are both updated before reloadPlans is
 * called; for example, with planDays 7, a beginDate on the 1st becomes the 8th.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import android.view.View;

import com.telronor.CloudDriveStudent.common.DateUtil;
import com.telronor.CloudDriveStudent.config.AppState;

/**
 * Shows the plan of the next AppState.planDays days.
 */
final class PlanNextClickListener implements View.OnClickListener {
	private LZPlanActivity activity;

	PlanNextClickListener(LZPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.currentIndex++;
		activity.beginDate = DateUtil.addDays(activity.beginDate, AppState.planDays);
		activity.reloadPlans();
	}
}
