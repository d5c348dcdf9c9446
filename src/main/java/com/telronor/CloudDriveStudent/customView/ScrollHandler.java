/*
 * Runs on the main looper, so invalidate happens on the UI thread even though the messages are
 * posted from SmoothScrollTask's worker thread; every other message code is ignored.
 */
package com.telronor.CloudDriveStudent.customView;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Redraws the picker on the main thread; message 1 is sent by the scroll threads.
 */
final class ScrollHandler extends Handler {
    private ScrollerNumberPicker picker;

    ScrollHandler(ScrollerNumberPicker picker) {
        super(Looper.getMainLooper());
        this.picker = picker;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1) {
            picker.invalidate();
        }
    }
}
