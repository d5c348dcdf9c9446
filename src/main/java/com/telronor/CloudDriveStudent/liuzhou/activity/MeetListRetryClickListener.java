/*
 * Each click goes to the static LZMeetListActivity.loadMore with the held activity, the same call
 * MeetListLoadMoreListener makes, so both paths share the activity's paging state.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import android.view.View;

/**
 * The list footer: a tap loads more, as reaching the end of the list does.
 */
final class MeetListRetryClickListener implements View.OnClickListener {
	private LZMeetListActivity activity;

	MeetListRetryClickListener(LZMeetListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		LZMeetListActivity.loadMore(activity);
	}
}
