/*
 * Each click goes to the static LZCoachListActivity.loadMore with the held activity; the paging
 * state stays in the activity, not here.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import android.view.View;

/**
 * The list footer: a tap loads the next page, as reaching the end of the list does.
 */
final class CoachListClickListener implements View.OnClickListener {
	private LZCoachListActivity activity;

	CoachListClickListener(LZCoachListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		LZCoachListActivity.loadMore(activity);
	}
}
