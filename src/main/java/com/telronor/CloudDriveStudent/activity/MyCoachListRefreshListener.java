/*
 * Forwards a(PullToRefreshBase) to MyCoachListActivity.refresh(). The refreshView argument is
 * unused, so any view wired to this listener triggers the same reload.
 */
package com.telronor.CloudDriveStudent.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.h;

final class MyCoachListRefreshListener implements h {
    private MyCoachListActivity activity;
    MyCoachListRefreshListener(MyCoachListActivity activity) {
        this.activity = activity;
    }
    
	public final void a(PullToRefreshBase refreshView) {
	    	activity.refresh();
	}
}
