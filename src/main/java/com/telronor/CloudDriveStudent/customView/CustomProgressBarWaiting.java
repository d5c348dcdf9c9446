/*
 * The same looping indicator as CustomProgressBar, with twelve waiting frames at 80 ms each, so
 * one loop takes 960 ms.
 */
package com.telronor.CloudDriveStudent.customView;

import android.content.Context;
import android.util.AttributeSet;

import com.telronor.CloudDriveStudent.R;

/**
 * Waiting indicator: loops the waiting_1..12 car frames.
 */
public class CustomProgressBarWaiting extends CustomProgressBar {
    private static final int[] FRAMES = { R.drawable.waiting_1, R.drawable.waiting_2,
            R.drawable.waiting_3, R.drawable.waiting_4, R.drawable.waiting_5,
            R.drawable.waiting_6, R.drawable.waiting_7, R.drawable.waiting_8,
            R.drawable.waiting_9, R.drawable.waiting_10, R.drawable.waiting_11,
            R.drawable.waiting_12 };

    public CustomProgressBarWaiting(Context context) {
        this(context, null);
    }

    public CustomProgressBarWaiting(Context context, AttributeSet attrs) {
        // Uses the package constructor of CustomProgressBar, which adds these frames and handles
        // start and stop on attach and detach.
        super(context, attrs, FRAMES, 80);
    }
}
