package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class ScoreLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {

	private MyScoreActivity activity;

	ScoreLoadMoreListener(MyScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLastItemVisible() {
		// refreshMode holds the last has_more value. Only 1 loads another page, and other values
		// pass 3 to AppTools.listFooter.
		if (activity.refreshMode == 1) {
			activity.loadScores();
			activity.emptyView = AppTools.listFooter(activity.context, 1, activity.emptyView);
		} else {
			activity.emptyView = AppTools.listFooter(activity.context, 3, activity.emptyView);
		}
	}
}
