/*
 * Handles a tap on a day's booked evening section, which ScheduleAdapter shows only for booked
 * slots. When any slot in the schedule is selected, it asks the adapter to confirm a reset.
 */
package com.telronor.CloudDriveStudent.liuzhou.coach;

import android.view.View;

import com.telronor.CloudDriveStudent.model.DayPlan;

final class EveningClearListener implements android.view.View.OnClickListener {

	public EveningClearListener(ScheduleAdapter adapter2, int i) {
		adapter = adapter2;
		position = i;
	}

	@Override
	public void onClick(View view) {
		if (adapter.hasAnySelection()) {
			((DayPlan) adapter.items.get(position)).getId3();
			adapter.confirmReset();
		}
	}

	private final int position;
	private ScheduleAdapter adapter;
}
