/*
 * Pull-to-refresh listener for the coach list: each refresh gesture calls the activity's
 * refresh(), and the PullToRefreshBase argument is ignored.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class CoachRefreshListener implements PullToRefreshBase.OnRefreshListener {

    private LZCoachListActivity activity = null;

    CoachRefreshListener(LZCoachListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onRefresh(PullToRefreshBase refreshView) {
        activity.refresh();
    }

}
