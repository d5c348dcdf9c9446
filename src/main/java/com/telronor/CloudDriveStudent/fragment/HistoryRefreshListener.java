/*
 * Pull-to-refresh callback for the history list that hands every pull-down gesture to the owning
 * fragment's refresh method.
 */
package com.telronor.CloudDriveStudent.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class HistoryRefreshListener implements com.handmark.pulltorefresh.library.h {
	/**所有者*/
	private HistoryStudyFragment owner;

	HistoryRefreshListener(HistoryStudyFragment owner) {
		this.owner = owner;
	}

	@Override
	public void a(PullToRefreshBase refreshView) {
		owner.refresh();
	}
	
}
