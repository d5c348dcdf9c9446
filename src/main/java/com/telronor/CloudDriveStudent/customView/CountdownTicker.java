/*
 * Ticks a CustomTimer once per second. Each run compares the wall clock with baseTime, shows the
 * remaining whole seconds and redraws. It then reposts the timer's own ticker on its handler, so
 * the loop continues only while stopped stays false.
 */
package com.telronor.CloudDriveStudent.customView;

import android.os.SystemClock;

final class CountdownTicker implements Runnable {
    private CustomTimer timer;
    CountdownTicker(CustomTimer timer) {
        this.timer = timer;
    }
    @Override
    public final void run() {
        if (!timer.stopped) {
            long currentTime = System.currentTimeMillis();
            if (currentTime / 1000L >= timer.baseTime / 1000L - timer.updateInterval)
                timer.onFinishInvoke();
            long time = (timer.baseTime - currentTime) / 1000L;
            if (time == 0L) {
                timer.setText("00:00:00");
                timer.onDetachedFromWindow();
                timer.onFinishInvoke();
            } else if (time < 0L)
                timer.setText("00:00:00");
            else
                timer.setText(CustomTimer.formatTime(time));
            timer.invalidate();
            // schedule the next tick on the next full second
            long timeInterval = SystemClock.uptimeMillis();
            // Rounds up to the next multiple of 1000 ms: uptime 12345 gives 13000, and 13000 gives
            // 14000.
            long nextTickTime = timeInterval + (1000L - (timeInterval % 1000L));
            timer.handler.postAtTime(timer.ticker, nextTickTime);
        }
    }
}
