/*
 * Pull-to-refresh callback that hands every pull-down gesture on the upcoming lessons list to
 * ToStudyFragment.refresh.
 */
package com.telronor.CloudDriveStudent.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class ToStudyRefreshListener implements com.handmark.pulltorefresh.library.h {
	/**所有者*/
	private ToStudyFragment owner;

	ToStudyRefreshListener(ToStudyFragment owner) {
		this.owner = owner;
	}

	@Override
	public void a(PullToRefreshBase refreshView) {
		owner.refresh();
	}
	
}
