/*
 * Implements g by forwarding a() to the static LZCoachListActivity.loadMore, passing the activity
 * given at construction.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import com.handmark.pulltorefresh.library.g;

final class CoachLoadMoreListener implements g {

    private LZCoachListActivity activity = null;

    CoachLoadMoreListener(LZCoachListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void a() {
        LZCoachListActivity.loadMore(activity);
    }

}
