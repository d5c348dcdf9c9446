/*
 * One listener is made per filter row and holds that row's area code. A click writes the code into
 * the activity's shared areaCode field, hides the panel and then calls refresh, in that order.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import android.view.View;

/**
 * A row of the area filter panel: picks its area ("" for all), closes the panel and reloads the
 * coaches from page 1.
 */
final class AreaFilterClickListener implements View.OnClickListener {
	private LZCoachListActivity activity;
	private final String code;

	AreaFilterClickListener(LZCoachListActivity activity, String code) {
		this.activity = activity;
		this.code = code;
	}

	@Override
	public final void onClick(View v) {
		activity.areaCode = code;
		activity.filterPanel.setVisibility(View.GONE);
		activity.refresh();
	}
}
