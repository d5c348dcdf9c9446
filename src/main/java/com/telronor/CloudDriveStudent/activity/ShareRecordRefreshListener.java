/*
 * Implements h from the pull-to-refresh library. Its a override ignores the passed view and calls
 * ShareRecordActivity.refresh.
 */
package com.telronor.CloudDriveStudent.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.h;

final class ShareRecordRefreshListener implements h {

	private ShareRecordActivity activity;

	ShareRecordRefreshListener(final ShareRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(PullToRefreshBase refreshView) {
		activity.refresh();
	}

}
