/*
 * Shows a looping frame animation in place of a spinner. The public constructors use the six
 * loading frames at 100 ms each, a 600 ms cycle. Subclasses pass their own frames and timing
 * through the package constructor. The animation starts when the view is attached and stops when
 * it is detached, so it does not run while off screen.
 */
package com.telronor.CloudDriveStudent.customView;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.telronor.CloudDriveStudent.R;

/**
 * Loading indicator: loops the loadding_1..6 frames while attached.
 */
public class CustomProgressBar extends ImageView {
    private static final int[] FRAMES = { R.drawable.loadding_1, R.drawable.loadding_2,
            R.drawable.loadding_3, R.drawable.loadding_4, R.drawable.loadding_5,
            R.drawable.loadding_6 };
    private AnimationDrawable animation = new AnimationDrawable();

    public CustomProgressBar(Context context) {
        this(context, null);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, FRAMES, 100);
    }

    CustomProgressBar(Context context, AttributeSet attrs, int[] frames, int frameMillis) {
        super(context, attrs);
        for (int frame : frames) {
            animation.addFrame(context.getResources().getDrawable(frame), frameMillis);
        }
        // Without this the animation would stop on its last frame after one pass.
        animation.setOneShot(false);
        setImageDrawable(animation);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animation.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        animation.stop();
        super.onDetachedFromWindow();
    }
}
