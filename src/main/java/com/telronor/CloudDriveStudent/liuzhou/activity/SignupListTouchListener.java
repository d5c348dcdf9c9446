/*
 * On each touch of planListView it passes "刚刚" to planListView.h().a, then returns false so the
 * touch is not consumed and the list still handles it.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import android.view.MotionEvent;
import android.view.View;

final class SignupListTouchListener implements View.OnTouchListener {

    private LZSignupListActivity activity = null;

    SignupListTouchListener(LZSignupListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        activity.planListView.h().a("刚刚");
        return false;
    }

}
