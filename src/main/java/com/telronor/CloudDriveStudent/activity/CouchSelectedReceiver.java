/*
 * Closes the MeetActivity it was built with when a broadcast with the coach-selected action
 * arrives, and ignores all other actions.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class CouchSelectedReceiver extends BroadcastReceiver {

	private MeetActivity activity;

	CouchSelectedReceiver(MeetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// TextUtils.equals accepts a null action, which just fails the match.
		if (TextUtils.equals(intent.getAction(), "com.yunjia.student.ACTION_COUCH_SELECTED")) {
			activity.finish();
		}
	}

}
