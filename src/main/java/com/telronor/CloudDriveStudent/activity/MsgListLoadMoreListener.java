/*
 * Calls the static MsgListActivity.loadMore with its activity whenever a is called, and keeps no
 * state of its own.
 */
package com.telronor.CloudDriveStudent.activity;

import com.handmark.pulltorefresh.library.g;

final class MsgListLoadMoreListener implements g {

	private MsgListActivity activity;

	MsgListLoadMoreListener(MsgListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a() {
		MsgListActivity.loadMore(this.activity);
	}

}
