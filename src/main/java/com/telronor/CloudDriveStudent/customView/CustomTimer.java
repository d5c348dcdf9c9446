/*
 * Counts down to baseTime. Attaching the view clears stopped, registers the settings observer and
 * runs the first tick at once. Detaching unregisters that observer and sets stopped again, so
 * registrations stay paired.
 */
package com.telronor.CloudDriveStudent.customView;

import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Countdown text "HH:mm:ss" to baseTime (ms). While attached, CountdownTicker updates it once a
 * second; onFinishInvoke runs from updateInterval seconds before the end and at the end.
 */
public class CustomTimer extends TextView {
    public long baseTime;
    public long updateInterval;
    boolean stopped = true;
    Handler handler;
    Runnable ticker;
    TimerContentObserver observer;

    public CustomTimer(Context context) {
        this(context, null);
    }

    public CustomTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
        observer = new TimerContentObserver(this);
    }

    /** Hook for subclasses; called by the ticker near and at the end. */
    protected void onFinishInvoke() {
    }

    @Override
    protected void onAttachedToWindow() {
        stopped = false;
        super.onAttachedToWindow();
        getContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true,
                observer);
        // A new Handler, bound to the attaching thread's looper, is made on every attach.
        handler = new Handler();
        ticker = new CountdownTicker(this);
        ticker.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().getContentResolver().unregisterContentObserver(observer);
        stopped = true;
    }

    /** Shows the time left now. */
    void refresh() {
        // Integer division drops partial seconds: 90,500 ms left gives 90, shown as "00:01:30".
        // Zero, negative, or an unset baseTime of 0 show "00:00:00".
        long left = (baseTime - System.currentTimeMillis()) / 1000L;
        setText(left > 0 ? formatTime(left) : "00:00:00");
    }

    static String formatTime(long seconds) {
        // Hours are not wrapped: 3725 s gives "01:02:05", and 360000 s gives "100:00:00".
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
