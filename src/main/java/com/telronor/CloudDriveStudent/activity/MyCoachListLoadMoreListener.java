/*
 * When a() runs, MyCoachListActivity loads more coaches only while loadMode is 1. The list footer
 * is then rebuilt with state 1 after that request, or with state 3 otherwise.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;

import com.handmark.pulltorefresh.library.g;

final class MyCoachListLoadMoreListener implements g {
    private MyCoachListActivity activity;
    MyCoachListLoadMoreListener(MyCoachListActivity activity) {
        this.activity = activity;
    }
    
	public final void a() {
    	if (activity.loadMode == 1) {
    		activity.loadCoaches();
			activity.footerLayout = AppTools.listFooter(activity.context, 1, activity.footerLayout);
		} else {
			activity.footerLayout = AppTools.listFooter(activity.context, 3, activity.footerLayout);
		}
	}
}
