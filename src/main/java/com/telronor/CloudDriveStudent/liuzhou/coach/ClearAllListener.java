/*
 * Clears the morning, afternoon and evening selection flags of every day in ScheduleAdapter's
 * list, then redraws the list. ScheduleAdapter.confirmReset hands it to the reset confirmation
 * popup.
 */
package com.telronor.CloudDriveStudent.liuzhou.coach;

import android.view.View;

import com.telronor.CloudDriveStudent.model.DayPlan;

final class ClearAllListener implements android.view.View.OnClickListener {

	public ClearAllListener(ScheduleAdapter adapter2) {
		adapter = adapter2;
	}

	@Override
	public void onClick(View view) {

		// Only flags equal to 1 are set to 0; other values stay as they are.
		for (int i = 0; i < adapter.items.size(); i++) {
			if (((DayPlan) adapter.items.get(i)).getChose1() == 1) {
				((DayPlan) adapter.items.get(i)).setChose1(0);
			}
			if (((DayPlan) adapter.items.get(i)).getChose2() == 1) {
				((DayPlan) adapter.items.get(i)).setChose2(0);
			}
			if (((DayPlan) adapter.items.get(i)).getChose3() == 1) {
				((DayPlan) adapter.items.get(i)).setChose3(0);
			}
		}
		// One redraw after the whole loop, not one per day.
		adapter.notifyDataSetChanged();
	}

	private ScheduleAdapter adapter;
}
