/*
 * Routes app broadcasts to MainActivity by action string. A forced logout shows dialogLayout,
 * checks the third tab and rebroadcasts login-failure and message-read actions. The unread and
 * read actions show or hide loadingView as the unread mark, and the finish action closes the
 * activity. Any other action is ignored.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.telronor.CloudDriveStudent.R;

final class MainBroadcastReceiver extends BroadcastReceiver {
	
	private MainActivity activity;
	
	MainBroadcastReceiver(MainActivity activity) {
		this.activity = activity;
	}

	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.yunjia.student.ACTION_PUSH_DOWN".equals(action)) {
		    // 被迫下线
		    activity.dialogLayout.setVisibility(View.VISIBLE);
		    activity.tabGroup.check(R.id.tabRadioThree);
		    // If this receiver is also registered for ACTION_MSG_READ, the broadcast sent next
		    // comes back here and hides loadingView.
		    activity.sendBroadcast(new Intent("com.yunjia.student.AUTO_LOGIN_FAIL"));
		    activity.sendBroadcast(new Intent("com.yunjia.student.ACTION_MSG_READ"));
		} else if ("com.yunjia.student.ACTION_HAS_UNREAD_MSG".equals(action)) {
		    // 收到一条新消息, 标记未读消息
		    activity.loadingView.setVisibility(View.VISIBLE);
		} else if ("com.yunjia.student.ACTION_MSG_READ".equals(action)) {
		    // 已读消息后, 隐藏未读标记
		    activity.loadingView.setVisibility(View.GONE);
		} else if ("com.yunjia.student.ACTION_FINISH_MAIN".equals(action)) {
		    // ServerSwitchHandler sends ACTION_FINISH_MAIN after a server switch, which closes
		    // MainActivity through this branch.
		    activity.finish();
		}
	}
	
}
