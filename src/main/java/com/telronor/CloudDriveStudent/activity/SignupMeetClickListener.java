/*
 * Opens MeetActivity from SignupActivity, then finishes SignupActivity, so going back from
 * MeetActivity does not return to the signup screen.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import android.view.View;

final class SignupMeetClickListener implements View.OnClickListener {

	private SignupActivity activity;

	SignupMeetClickListener(final SignupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		final Intent intent = new Intent(activity.context, MeetActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
