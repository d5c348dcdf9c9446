/*
 * Runs off the UI thread and shifts every row by at most 5 pixels per step, pausing 2 ms and
 * posting message 1 to the picker's handler after each step so the redraw happens on the main
 * thread. Example: an offset of 12 runs as steps of 5, 5 and 2.
 */
package com.telronor.CloudDriveStudent.customView;

import android.os.Message;

/**
 * Moves every row by offset in small steps so that the selected row settles in the middle.
 */
final class SmoothScrollTask implements Runnable {
    private ScrollerNumberPicker picker;
    private int offset;

    SmoothScrollTask(ScrollerNumberPicker picker, int offset) {
        this.picker = picker;
        this.offset = offset;
    }

    @Override
    public void run() {
        int remaining = offset;
        while (remaining != 0) {
            int step = Math.abs(remaining) < 5 ? remaining : (remaining > 0 ? 5 : -5);
            // Locking the picker keeps other code that locks it from reading or changing the rows
            // halfway through a step; an interrupt leaves the rows partly moved.
            synchronized (picker) {
                for (Object item : picker.items) {
                    ((PickerItem) item).move(step);
                }
            }
            remaining -= step;
            Message message = new Message();
            message.what = 1;
            picker.handler.sendMessage(message);
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
