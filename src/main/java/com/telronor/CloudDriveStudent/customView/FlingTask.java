/*
 * Starting from the release offset, it repeatedly adds a shrinking speed and passes each running
 * distance to ScrollerNumberPicker.applyDragOffset. It sleeps 10 ms per step, which blocks the
 * running thread. It then hands the final distance to finishScroll and adjustToCenter.
 */
package com.telronor.CloudDriveStudent.customView;

/**
 * Keeps scrolling after a quick release, slowing down step by step, then settles like a normal
 * release.
 */
final class FlingTask implements Runnable {
    private ScrollerNumberPicker picker;
    private int offset;

    FlingTask(ScrollerNumberPicker picker, int offset) {
        this.picker = picker;
        this.offset = offset;
    }

    @Override
    public void run() {
        int distance = offset;
        // Offset 50 gives speed 10 and adds 10 down to 1, for a final distance of 105. An offset
        // under 5 in size gives speed 0 and settles at once.
        int speed = offset / 5;
        while (speed != 0) {
            distance += speed;
            ScrollerNumberPicker.applyDragOffset(picker, distance);
            speed -= speed > 0 ? 1 : -1;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
        picker.finishScroll(distance);
        picker.adjustToCenter();
    }
}
