/*
 * Implements the pull-to-refresh library's g interface: each call of a() forwards to the static
 * AdListActivity.loadMore, passing the activity given to the constructor.
 */
package com.telronor.CloudDriveStudent.activity;

import com.handmark.pulltorefresh.library.g;

/**
 * 列表滑到底时加载下一页的回调
 * 
 */
final class AdListLoadMoreListener implements g {

    private AdListActivity activity;

    AdListLoadMoreListener(AdListActivity act) {
        activity = act;
    }

    /**
     * Delegates to AdListActivity.loadMore each time this callback fires.
     */
    @Override
    public final void a() {
        AdListActivity.loadMore(activity);
    }

}
