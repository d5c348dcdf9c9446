/*
 * On each touch, passes a fixed label string to listView.h().a(...) and then returns false, so the
 * touch is not consumed and the view still handles it.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.MotionEvent;
import android.view.View;

final class RealnameTouchListener implements View.OnTouchListener {
    private RealnameActivity activity;

    RealnameTouchListener(RealnameActivity act) {
        activity = act;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        String label = "刚刚";
        activity.listView.h().a(label);

        return false;
    }
}
