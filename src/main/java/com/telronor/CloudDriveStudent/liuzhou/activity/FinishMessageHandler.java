/*
 * Finishes the LZSendMsgActivity it holds when message code 1 arrives and ignores every other
 * code, so a delayed code-1 message can close the screen.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import android.os.Handler;
import android.os.Message;

final class FinishMessageHandler extends Handler
{

    private LZSendMsgActivity activity;

    FinishMessageHandler(final LZSendMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message message) {
        if (message.what == 1) {
            activity.finish();
        }
    }
}
