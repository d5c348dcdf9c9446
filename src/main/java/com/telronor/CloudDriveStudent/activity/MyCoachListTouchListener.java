/*
 * On each touch, passes 刚刚 (just now) to listView.h().a(...) and returns false, so the list still
 * handles the event itself.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.MotionEvent;
import android.view.View;

final class MyCoachListTouchListener  implements View.OnTouchListener {
    private MyCoachListActivity activity;
    MyCoachListTouchListener(MyCoachListActivity activity) {
        this.activity = activity;
    }
    
	public final boolean onTouch(View v, MotionEvent event) {
	    	activity.listView.h().a("刚刚");
            return false;
	}
}
