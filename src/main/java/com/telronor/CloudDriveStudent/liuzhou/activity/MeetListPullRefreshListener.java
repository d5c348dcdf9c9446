/*
 * Ignores the view passed in and calls refresh on the held LZMeetListActivity each time the list
 * is pulled.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class MeetListPullRefreshListener implements PullToRefreshBase.OnRefreshListener {
	private LZMeetListActivity activity;

	MeetListPullRefreshListener(LZMeetListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh(PullToRefreshBase refreshView) {
		activity.refresh();
	}
}
