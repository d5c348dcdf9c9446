package com.telronor.CloudDriveStudent.adpater;

import android.content.Intent;
import android.view.View;

import com.telronor.CloudDriveStudent.activity.MeetActivity;
import com.telronor.CloudDriveStudent.model.CoachProfile;

/**
* 监听按钮点击事件，实现跳转到MeetActivity
*/
final class CoachMeetClickListener implements View.OnClickListener {

	private final CoachProfile coach;
	private CoachListAdapter owner;

	CoachMeetClickListener(CoachListAdapter owner, CoachProfile coach) {
		this.owner = owner;
		this.coach = coach;
	}

	@Override
	public final void onClick(View v) {
		// Opens the booking page for this coach. The teacher id travels under the exact extra key
		// "t_id", and flags are set to 0.
		Intent intent = new Intent(owner.context, MeetActivity.class);
		intent.setFlags(0);
		intent.putExtra("t_id", coach.getTeacherId());
		owner.context.startActivity(intent);
	}
}
