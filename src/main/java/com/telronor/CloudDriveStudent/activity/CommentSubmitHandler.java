/*
 * Handles the reply to a comment submission from MyCommentActvity. d shows a progress popup over
 * toastAnchor, the two-argument a decodes the reply and checks its status, and the three-argument
 * a shows a failure popup. On status 1 it shows a success popup, sets RESULT_OK and finishes the
 * activity so the caller can react to the result. Any other status shows the reply's msg text
 * instead.
 */
package com.telronor.CloudDriveStudent.activity;

import android.app.Activity;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.common.PopupHelper;

final class CommentSubmitHandler extends E {// 发表评论数据提交

	private MyCommentActvity activity;

	CommentSubmitHandler(MyCommentActvity actvity) {
		this.activity = actvity;
	}

	@Override
	public void d() {
		PopupHelper.showProgressPopup(activity.context,
				activity.toastAnchor, "正在提交", -1, 6000);
	}

	@Override
	public void a(int statusCode, String responseBody) 
	{
		String decodeContent = responseBody;
		// A body without the text status is treated as encoded and passed through
		// Base64Coder.decodeToString, while a plain JSON reply is parsed as it is.
		if (!decodeContent.contains("status")) {
			decodeContent = Base64Coder.decodeToString(responseBody);
		}

		if (!TextUtils.isEmpty(decodeContent)) {
			try {
				JSONObject jsonObject = new JSONObject(decodeContent);
				AppTools.logInfo("MyCommentActvity", jsonObject.toString());

				int status = jsonObject.getInt("status");
				if (status == 1) {
					PopupHelper.showProgressPopup(activity.context, activity.toastAnchor,
							"评价成功", R.drawable.icon_success, 1000);
					activity.setResult(Activity.RESULT_OK);
					activity.finish();
				} else {
					PopupHelper.showProgressPopup(activity.context, activity.toastAnchor,
							jsonObject.getString("msg"),
							R.drawable.icon_fail, 1000);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void a(int statusCode,String responseBody, Throwable error) 
	{
		PopupHelper.showProgressPopup(activity.context, activity.toastAnchor,
				"评价失败,请稍后重试", R.drawable.icon_fail, 1000);
	}
}
