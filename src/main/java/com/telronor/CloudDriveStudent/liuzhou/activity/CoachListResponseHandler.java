/*
 * Applies each coach-list reply to LZCoachListActivity's shared state: coachList, coachAdapter,
 * pageNumber, loadMode, loadingView and the retry and empty layouts. pageNumber names the page the
 * reply holds, and it is advanced only after a successful reply. d() hides the retry layout, and
 * both failure paths, a status other than 1 and the three-argument a, show it again.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.model.CoachProfile;

/**
 * Fills the coach list page by page: page 1 replaces the list, later pages are added to it. When
 * the server has no more pages, load-more stops and the footer shows its last state.
 */
final class CoachListResponseHandler extends E {
	private LZCoachListActivity activity;

	CoachListResponseHandler(LZCoachListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void d() {
		activity.retryLayout.setVisibility(View.GONE);
	}

	@Override
	public final void e() {
		activity.listView.o();
	}

	@Override
	public final void a(int statusCode, String data) {
		String decoded = Base64Coder.decodeToString(data);
		if (!TextUtils.isEmpty(decoded)) {
			try {
				JSONObject response = new JSONObject(decoded);
				AppTools.logInfo("LZCoachListActivity", response.toString());
				if (response.getInt("status") == 1) {
					ArrayList list = CoachProfile.fromJsonArray(response.getJSONArray("list"));
					if (activity.pageNumber == 1) {
						activity.coachList.clear();
					}
					activity.coachList.addAll(list);
					activity.coachAdapter.notifyDataSetChanged();
					// Incremented after the rows are added; for example, once page 1 has loaded,
					// pageNumber is 2.
					activity.pageNumber++;
					if (response.getInt("has_more") == 0) {
						// loadMode is set to 0 only when has_more is 0, and this handler never
						// sets it back.
						activity.loadMode = 0;
						// The returned view is stored back, so later calls pass the current
						// footer.
						activity.loadingView = AppTools.listFooter(activity.context, 3, activity.loadingView);
					}
					// The empty view ("暂无教练") shows only while the list has no coach.
					activity.searchLayout.setVisibility(activity.coachList.isEmpty() ? View.VISIBLE : View.GONE);
				} else {
					activity.retryLayout.setVisibility(View.VISIBLE);
				}
			} catch (JSONException e) {
				// A malformed reply changes nothing, not even the retry layout.
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void a(int statusCode, String data, Throwable throwable) {
		activity.retryLayout.setVisibility(View.VISIBLE);
	}
}
