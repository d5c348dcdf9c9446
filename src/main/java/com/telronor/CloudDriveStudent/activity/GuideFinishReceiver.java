/*
 * Finishes the guide activity when a received broadcast's action is exactly
 * "GuideActivity.finish"; broadcasts with any other action are ignored.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class GuideFinishReceiver extends BroadcastReceiver {
	
	private GuideActivity activity;
	
	GuideFinishReceiver(GuideActivity activity) {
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
