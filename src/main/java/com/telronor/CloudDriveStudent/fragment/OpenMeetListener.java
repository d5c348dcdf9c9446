package com.telronor.CloudDriveStudent.fragment;

import android.content.Intent;
import android.view.View;

import com.telronor.CloudDriveStudent.activity.MeetActivity;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.liuzhou.activity.LZMeetActivity;

final class OpenMeetListener implements View.OnClickListener {
	
	private IndexFragment fragment;
	
	OpenMeetListener(IndexFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		// Only cityType 1 opens MeetActivity. Any other value, including unset, opens
		// LZMeetActivity.
		if (AppState.cityType == 1) {
			fragment.startActivity(new Intent(fragment.context, MeetActivity.class));
		} else {
			fragment.startActivity(new Intent(fragment.context, LZMeetActivity.class));
		}
	}
}
