/*
 * Finishes LZCancelMeetActivity on a message whose what is 1, the code CancelRequestHandler posts
 * to delayHandler after a successful cancel; any other what is ignored.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import android.os.Handler;
import android.os.Message;

final class CancelFinishHandler extends Handler {

    private LZCancelMeetActivity activity = null;

    CancelFinishHandler(LZCancelMeetActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.finish();
        }
    }

}
