/*
 * On click, reruns RealnameActivity.loadRealnameList, the same call RealnameLoadListener makes, so
 * a retry requests data through the usual loading path.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;

/**
 * 重试的回调
 * 
 */
final class RealnameRetryClickListener implements View.OnClickListener {

    private RealnameActivity activity;

    RealnameRetryClickListener(RealnameActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View v) {
        activity.loadRealnameList();
    }

}
