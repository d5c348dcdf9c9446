/*
 * Reloads MsgCenterActivity's unread data whenever a is called; the refreshView argument is not
 * used.
 */
package com.telronor.CloudDriveStudent.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.h;

final class MsgCenterRefreshListener implements h {

	private MsgCenterActivity activity;

	MsgCenterRefreshListener(MsgCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(PullToRefreshBase refreshView) {
		this.activity.loadUnreadMessages();
	}

}
