/*
 * On each timer run, sends an empty message to the given handler, which moves the work from the
 * timer thread onto the handler's thread.
 */
package com.telronor.CloudDriveStudent.customView;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

final class PickerTimerTask extends TimerTask {
    private Handler handler;
    public PickerTimerTask(PickerView pickerView, Handler handler) {
        this.handler = handler;
    }
    @Override
    public final void run() {
        Message message = handler.obtainMessage();
        handler.sendMessage(message);
    }
}
