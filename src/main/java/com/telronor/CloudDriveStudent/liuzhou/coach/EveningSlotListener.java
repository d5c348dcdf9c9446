/*
 * Toggles the evening selection flag (chose3) of one day in ScheduleAdapter's list, but only
 * before that day's cut-off. After the cut-off it shows the adapter's expired-time tip instead.
 */
package com.telronor.CloudDriveStudent.liuzhou.coach;

import android.view.View;

import com.telronor.CloudDriveStudent.common.DateUtil;
import com.telronor.CloudDriveStudent.model.DayPlan;

final class EveningSlotListener implements android.view.View.OnClickListener {

	public EveningSlotListener(ScheduleAdapter adapter2, int i) {
		adapter = adapter2;
		position = i;
	}

	@Override
	public void onClick(View view) {
		// 获取系统时间
		Long now = System.currentTimeMillis()/1000;


		// The cut-off is the day's date string followed by 220000, parsed by DateUtil. now is
		// whole seconds, so a tap exactly at the cut-off also gets the tip.
		if (now < DateUtil.parseTimestamp(((DayPlan) adapter.items.get(position)).getDate() + "220000")) {
			// A flag of 1 becomes 0 and any other value becomes 1.
			if (((DayPlan) adapter.items.get(position)).getChose3() == 1) {
				((DayPlan) adapter.items.get(position)).setChose3(0);
			} else {
				((DayPlan) adapter.items.get(position)).setChose3(1);
			}
			// Every row is redrawn, so the icon switches between checked and unchecked.
			adapter.notifyDataSetChanged();
		} else {
			adapter.showTip("该时间已过期", "确定");
		}
	}

	private final int position;
	private ScheduleAdapter adapter;
}
