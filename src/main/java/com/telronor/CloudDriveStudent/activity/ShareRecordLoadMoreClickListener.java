/*
 * Click on the load-more control of ShareRecordActivity. It asks for the next page only while
 * loadState is 1, the value ShareHistoryResponseHandler takes from has_more.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;

final class ShareRecordLoadMoreClickListener implements View.OnClickListener {

    private ShareRecordActivity activity;

    ShareRecordLoadMoreClickListener(final ShareRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        if (activity.loadState == 1) {
            activity.requestRecords();
        }
    }
}
