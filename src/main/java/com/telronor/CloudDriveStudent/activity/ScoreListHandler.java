/*
 * Loads one page of MyScoreActivity's score list from a Base64-decoded reply. d shows footerLayout
 * on page 1 and hides refreshLayout and emptyText, and e calls o on scoreList and hides
 * footerLayout. On status 1 the success handler stores has_more in refreshMode, appends the parsed
 * entries and increments pageIndex. The failure handler and an empty page both show refreshLayout.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.model.Evaluation;

final class ScoreListHandler extends E {

	private MyScoreActivity activity;

	ScoreListHandler(MyScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void d() {
		if (activity.pageIndex == 1) {
			activity.footerLayout.setVisibility(View.VISIBLE);
		}

		activity.refreshLayout.setVisibility(View.GONE);
		activity.emptyText.setVisibility(View.GONE);
	}

	@Override
	public void e() {
		activity.scoreList.o();
		activity.footerLayout.setVisibility(View.GONE);
	}

	@Override
	public void a(int statusCode,String responseBody) {
		String decodeContent = Base64Coder.decodeToString(responseBody);

		if (!TextUtils.isEmpty(decodeContent)) {
			try {
				JSONObject jsonObject = new JSONObject(decodeContent);
				AppTools.logInfo("TAG", jsonObject.toString());

				// score_count updates the header whatever the status is.
				if (jsonObject.has("score_count")) {
					String scoreText = jsonObject.getString("score_count");
					activity.headerText.setText(scoreText);
				}

				int status = jsonObject.getInt("status");
				if (status == 1) {
					// has_more is required here; if it is missing, getInt throws and the list is
					// left unchanged.
					activity.refreshMode = jsonObject.getInt("has_more");
					ArrayList<Evaluation> swapScores = Evaluation.parseList(jsonObject.getJSONArray("list"));
					if (swapScores != null && swapScores.size() > 0) {
						if (activity.pageIndex == 1) {
							activity.scoreItems.clear();
						}
						activity.scoreItems.addAll(swapScores);
						activity.scoreAdapter.notifyDataSetChanged();
						// pageIndex moves on only after a non-empty page, for example from 1 to 2,
						// so the next load appends.
						activity.pageIndex++;
					} else {
						activity.refreshLayout.setVisibility(View.VISIBLE);
					}
				} else {
					// A status other than 1 shows emptyText only on the first page, and leaves
					// loaded entries in place on later pages.
					if (activity.pageIndex == 1) {
						activity.emptyText.setVisibility(View.VISIBLE);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void a(int statusCode, String responseBody,Throwable error) {
		activity.refreshLayout.setVisibility(View.VISIBLE);
	}
}
