/*
 * Click handler for the coach list that finishes every activity tracked by ActivityStack,
 * whichever view was clicked.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;

import com.telronor.CloudDriveStudent.common.ActivityStack;

final class CoachListClickListener implements
		View.OnClickListener {
	/**
	 * @param activity 教练列表活动 
	 */
	CoachListClickListener(CoachListActivity activity) {
	}

	/**
	 * 点击后把所有的activity都结束
	 * 
	 * @param v 被点击的view
	 */
	@Override
	public final void onClick(View v) { 
						ActivityStack.finishAll();
					
	}
}
