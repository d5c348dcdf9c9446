/*
 * Handles taps on ScheduleAdapter's submit view: when no slot is selected it shows a tip,
 * otherwise it does nothing.
 */
package com.telronor.CloudDriveStudent.liuzhou.coach;

import android.view.View;

final class NoSelectionListener implements android.view.View.OnClickListener {

	public NoSelectionListener(ScheduleAdapter adapter2) {
		adapter = adapter2;
	}

	@Override
	public void onClick(View view) {
		if (!adapter.hasAnySelection()) {
			adapter.showTip("您未选择任何时段", "确定");
		}
	}

	private ScheduleAdapter adapter;
}
