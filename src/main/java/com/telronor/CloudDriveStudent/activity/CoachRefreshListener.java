/*
 * Resets a CoachListActivity to page 1 with sort mode 1, asks it to request the coach list again,
 * and rebuilds its sortLayout view through AppTools.listFooter with mode 2.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.h;

final class CoachRefreshListener implements h {
	
	private CoachListActivity activity;
	
	CoachRefreshListener(CoachListActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void a(PullToRefreshBase refreshView) {
		activity.page=1;
		activity.sortMode=1;
		activity.requestCoachList();
		
		activity.sortLayout=AppTools.listFooter(activity.context, 2, activity.sortLayout);
	}

}
