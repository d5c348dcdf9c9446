/*
 * Forwards the a(PullToRefreshBase) callback to RealnameActivity.refreshRealnameList; the view
 * argument is not used, so the activity decides what to reload.
 */
package com.telronor.CloudDriveStudent.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.h;

final class RealnameRefreshListener implements h {
    private RealnameActivity activity;

    RealnameRefreshListener(RealnameActivity act) {
        activity = act;
    }

    @Override
    public void a(PullToRefreshBase refreshView) {
        activity.refreshRealnameList();
    }
}
