/*
 * Parses the Base64 coach reply into activity.coach and copies its avatar, name, phone and
 * completed-student count onto LZMeetListActivity's views. Only a(int, String) does any work; the
 * three-argument a is empty, so on that path the card stays as it was.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.model.CoachProfile;

/**
 * Fills the coach card from "teacherInfo". Calling and messaging the coach wait for it.
 */
final class MeetCoachInfoResponseHandler extends E {
	private LZMeetListActivity activity;

	MeetCoachInfoResponseHandler(LZMeetListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(int statusCode, String data) {
		String decoded = Base64Coder.decodeToString(data);
		if (!TextUtils.isEmpty(decoded)) {
			try {
				JSONObject response = new JSONObject(decoded);
				AppTools.logInfo("LZMeetListActivity", response.toString());
				if (response.getInt("status") == 1) {
					// A status other than 1 leaves activity.coach and the card unchanged.
					activity.coach = new CoachProfile(response.getJSONObject("teacherInfo"));
					activity.imageLoader.displayImage(activity.coach.getAvatarUrl(), activity.avatarView);
					activity.coachNameText.setText(activity.coach.getUserName());
					activity.coachPhoneText.setText(activity.coach.getPhone());
					// For 12 completed students the text reads 已学车12人.
					activity.coachCountText.setText("已学车" + activity.coach.getCompletedStudentNumber() + "人");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void a(int statusCode, String data, Throwable throwable) {
	}
}
