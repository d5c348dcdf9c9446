/*
 * Reloads MsgCenterActivity's unread messages when a broadcast with the unread-message action
 * arrives, and ignores any other action.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class UnreadMsgReceiver extends BroadcastReceiver {
	
	private MsgCenterActivity activity;
	
	UnreadMsgReceiver(MsgCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Calling equals on the literal keeps a null action from throwing.
		if ("com.yunjia.student.ACTION_HAS_UNREAD_MSG".equals(action)) {
			activity.loadUnreadMessages();
		}
	}

}
