/*
 * Runs on every scroll step, not only when scrolling stops. It formats the first visible DayPlan's
 * date together with activity.currentIndex through LZPlanActivity.formatYearMonth.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import android.support.v7.widget.RecyclerView;

import com.telronor.CloudDriveStudent.model.DayPlan;

/**
 * Shows the year and month of the first day in view above the plan.
 */
final class PlanScrollListener extends RecyclerView.OnScrollListener {
	private LZPlanActivity activity;

	PlanScrollListener(LZPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		int first = activity.layoutManager.findFirstVisibleItemPosition();
		// The bounds check skips -1 when nothing is visible, and any position past the end of
		// planItems.
		if (first >= 0 && first < activity.planItems.size()) {
			activity.beginDateTextView.setText(LZPlanActivity.formatYearMonth(
					((DayPlan) activity.planItems.get(first)).getDate(), activity.currentIndex));
		}
	}
}
