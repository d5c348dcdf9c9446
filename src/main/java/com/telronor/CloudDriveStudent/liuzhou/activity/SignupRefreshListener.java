/*
 * Each pull-to-refresh gesture on the plan list calls fetchPlans on the LZSignupListActivity given
 * at construction; the refresh view argument is ignored.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class SignupRefreshListener implements PullToRefreshBase.OnRefreshListener {

    private LZSignupListActivity activity = null;

    SignupRefreshListener(LZSignupListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onRefresh(PullToRefreshBase refreshView) {
        activity.fetchPlans();
    }

}
