package com.telronor.CloudDriveStudent.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class UnreadMsgReceiver extends BroadcastReceiver {
	
	private IndexFragment fragment;
	
	UnreadMsgReceiver(IndexFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		// Actions other than these two are ignored.
		String action = intent.getAction();
		// 根据广播显示或隐藏未读消息标识
		if ("com.yunjia.student.ACTION_HAS_UNREAD_MSG".equals(action)) {
			fragment.mNoticeView.setVisibility(View.VISIBLE);
		} else if ("com.yunjia.student.ACTION_MSG_READ".equals(action)) {
			fragment.mNoticeView.setVisibility(View.GONE);
		}
	}
}
