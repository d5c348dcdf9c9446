/*
 * Passes the pull-to-refresh library's a() callback on to RealnameActivity.loadRealnameList, which
 * is the same call RealnameRetryClickListener makes.
 */
package com.telronor.CloudDriveStudent.activity;

import com.handmark.pulltorefresh.library.g;

final class RealnameLoadListener implements g {
    private RealnameActivity activity;

    RealnameLoadListener(RealnameActivity act) {
        activity = act;
    }

    @Override
    public void a() {
        activity.loadRealnameList();
    }
}
