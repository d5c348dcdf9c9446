/*
 * Finishes GuideActivity2 when a broadcast with the exact action "GuideActivity.finish" arrives;
 * any other action is ignored.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Listens for the same action as GuideFinishReceiver, so one broadcast can close both guide
 * screens.
 */
final class OnlineGuideFinishReceiver extends BroadcastReceiver {
	
	private GuideActivity2 activity;
	
	OnlineGuideFinishReceiver(GuideActivity2 activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("GuideActivity.finish")) {
			activity.finish();
		}
	}

}
