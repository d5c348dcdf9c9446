/*
 * On each touch of the coach list it passes "刚刚" to listView.h().a, then returns false so the list
 * itself still receives the touch.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import android.view.MotionEvent;
import android.view.View;

final class CoachListTouchListener implements View.OnTouchListener {

    private LZCoachListActivity activity = null;

    CoachListTouchListener(LZCoachListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        activity.listView.h().a("刚刚");
        return false;
    }

}
