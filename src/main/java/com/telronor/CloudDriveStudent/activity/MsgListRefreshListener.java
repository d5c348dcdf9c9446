/*
 * Calls reload on MsgListActivity whenever the pull-to-refresh view calls a; the refreshView
 * argument is ignored.
 */
package com.telronor.CloudDriveStudent.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.h;

final class MsgListRefreshListener implements h {

	private MsgListActivity activity;

	MsgListRefreshListener(MsgListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(PullToRefreshBase refreshView) {
		this.activity.reload();
	}

}
