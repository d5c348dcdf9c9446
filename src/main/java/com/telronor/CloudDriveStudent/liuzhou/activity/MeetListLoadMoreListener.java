/*
 * Forwards its single callback to the static LZMeetListActivity.loadMore with the held activity,
 * and keeps no state of its own.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import com.handmark.pulltorefresh.library.g;

final class MeetListLoadMoreListener implements g {
	private LZMeetListActivity activity;

	MeetListLoadMoreListener(LZMeetListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a() {
		LZMeetListActivity.loadMore(activity);
	}
}
