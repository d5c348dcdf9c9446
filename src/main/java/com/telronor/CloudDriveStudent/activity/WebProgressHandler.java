/*
 * Applies progress messages from WebChromeEventClient: a what-0 message sets the browser's
 * progress bar to arg1, and other what values are ignored.
 */
package com.telronor.CloudDriveStudent.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 网页
 */
final class WebProgressHandler extends Handler {
    WebProgressHandler(WebBrowserActivity act) {
        this.activity = act;
    }

    private WebBrowserActivity activity;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            activity.progressBar.setProgress(msg.arg1);
        }
    }
}
