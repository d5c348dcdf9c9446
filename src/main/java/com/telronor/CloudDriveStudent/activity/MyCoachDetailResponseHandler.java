/*
 * Loads a coach profile into MyCoachDetailActivity. d calls super and then shows coachLayout, and
 * e calls super and then hides it. On status 1 with a teacher object, a builds a CoachProfile,
 * fills the views and requests that teacher's comments. A missing teacher, another status or a
 * request failure shows the empty layout instead.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;
import android.view.View;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.model.CoachProfile;

import org.json.JSONException;
import org.json.JSONObject;

final class MyCoachDetailResponseHandler extends E {

	private MyCoachDetailActivity activity;

	MyCoachDetailResponseHandler(MyCoachDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void d() {
		super.d();
		this.activity.coachLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public final void a(int statusCode, String content) {
		// Only a non-null body without "{" is Base64-decoded; a body that already contains "{" is
		// parsed as it stands.
		if (content != null && !content.contains("{")) {
			content = Base64Coder.decodeToString(content);
		}
		if (!TextUtils.isEmpty(content)) {
			try {
				JSONObject object = new JSONObject(content);
				AppTools.logInfo("MyCoachDetailActivity", object.toString());
				int status = object.getInt("status");
				if (status == 1) {
					if (object.has("teacher")) {
						JSONObject courseObject = object.getJSONObject("teacher");
						this.activity.coach = new CoachProfile(courseObject);
						if (this.activity.coach != null) {
							this.activity.fillCoachInfo();
							// loadComments uses the teacher id from the newly set coach, so it
							// must run after coach is assigned.
							this.activity.loadComments(this.activity.coach.getTeacherId());
						}
					} else {
						this.activity.emptyLayout.setVisibility(View.VISIBLE);
					}
				} else {
					this.activity.emptyLayout.setVisibility(View.VISIBLE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void a(int statusCode, String content, Throwable error) {
		this.activity.emptyLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public final void e() {
		super.e();
		this.activity.coachLayout.setVisibility(View.GONE);
	}

}
