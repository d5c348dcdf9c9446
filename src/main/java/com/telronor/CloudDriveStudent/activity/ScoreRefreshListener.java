/*
 * Forwards each pull-to-refresh gesture on the score list to MyScoreActivity.refresh, with no
 * checks of its own.
 */
package com.telronor.CloudDriveStudent.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class ScoreRefreshListener implements PullToRefreshBase.OnRefreshListener {

	private MyScoreActivity activity;

	ScoreRefreshListener(MyScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase base) {
		activity.refresh();
	}
}
