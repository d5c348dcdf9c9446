/*
 * Reports a feedback submit on rootLayout. d() shows an 8000 ms popup with -1 as its icon. The
 * two-argument a decodes the reply: status 1 shows a 1500 ms success popup and schedules message 4
 * on the activity's handler, and any other status shows the server's msg with the fault icon. The
 * three-argument a shows a fixed failure popup.
 */
package com.telronor.CloudDriveStudent.activity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.common.PopupHelper;

final class FeedbackResponseHandler extends E {
	
	private FeedbackActivity activity;
	
	FeedbackResponseHandler(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int statusCode, String responseString) {
		String jsonStr = Base64Coder.decodeToString(responseString);
		if (!TextUtils.isEmpty(jsonStr)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				int status = jsonObject.getInt("status");
				if (status == 1) {
					String message = "感谢您的反馈";
					PopupHelper.showProgressPopup(activity.context,
							activity.rootLayout,
							message,
							R.drawable.right_mark_2, 1500);
					// The 1500 ms delay matches the success popup's duration, so the activity's
					// handling of message 4 starts as that popup's time ends.
					activity.handler.sendEmptyMessageDelayed(4, 1500);
				} else {
					String reason = jsonObject.getString("msg");
					PopupHelper.showProgressPopup(activity.context,
							activity.rootLayout,
							reason,
							R.drawable.fault, 1000);
				}
			} catch (JSONException e) {
				// A parse error or a missing status or msg key is only printed, and no result
				// popup is shown.
				e.printStackTrace();
			}
		}
	}

	@Override
	public void a(int statusCode, String responseString, Throwable error) {
		String message = "反馈失败";
		PopupHelper.showProgressPopup(activity.context,
				activity.rootLayout,
				message,
				R.drawable.fault, 1000);
	}
	
	@Override
	public void d() {
		String message = "提交中";
		PopupHelper.showProgressPopup(activity.context,activity.rootLayout,
				message, -1, 8000);
	}
}
