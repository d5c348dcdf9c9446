/*
 * Handles the reply to a coach review submitted from AppriseCouchActivity and writes straight into
 * that activity's views and its commentStatus field. The two-argument a() Base64-decodes the body
 * and parses it as JSON: status 1 turns the editable comment area into a read-only display, and
 * any other status shows the server's "msg" as a failure toast. The three-argument a() shows a
 * fixed retry message, and d() shows a "正在提交" popup for 6000 ms.
 */
package com.telronor.CloudDriveStudent.activity;

import android.text.TextUtils;
import android.view.View;

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.common.PopupHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class AppriseCouchSubmitHandler extends
		com.loopj.android.http.E {
	private AppriseCouchActivity activity;
	AppriseCouchSubmitHandler(AppriseCouchActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void a(int aStatusCode, String aResponseBody) {
		// An empty decoded body ends handling silently, with no popup at all.
		String str = Base64Coder.decodeToString(aResponseBody);
		if (!TextUtils.isEmpty(str)) {
			try {
				JSONObject aJsonObject = new JSONObject(str);
				int status = aJsonObject.getInt("status");
				if (status == 1) {
					// 订单评论成功后更新该订单评价状态
					PopupHelper.showProgressPopup(activity.context,
							activity.rootLayout, "评价成功", R.drawable.ic_toast_success,
							1000);
					// The typed text is copied into the entry view before the edit area is hidden,
					// so the review stays readable.
					activity.commentEntryText
							.setText(activity.commentEdit.getText()
									.toString());
					activity.commentEntryText.setTextColor(activity
							.getResources().getColor(
									R.color.title_text_color));
					activity.commentDetailLayout
							.setVisibility(View.GONE);
					activity.commentLayout
							.setVisibility(View.GONE);
					activity.commentEntryText
							.setVisibility(View.VISIBLE);
					activity.gradeRatingBar.setIsIndicator(true);
					activity.commentStatus = 1;
                } else {
					PopupHelper.showProgressPopup(activity.context,
							activity.rootLayout, aJsonObject.getString("msg"),
							R.drawable.ic_toast_failure, 1000);
				}

			} catch (JSONException aE) {
				// Malformed JSON is only logged, so the user sees no popup.
				aE.printStackTrace();
			}
		}
	}

	@Override
	public void a(int aStatusCode, String aResponseBody,
			Throwable aError) {
		PopupHelper
				.showProgressPopup(activity.context, activity.rootLayout,
						"评价失败,请稍后重试", R.drawable.ic_toast_failure, 1000);
	}

	@Override
	public void d() {
		PopupHelper.showProgressPopup(activity.context,
				activity.rootLayout, "正在提交", -1, 6000);
	}
}
