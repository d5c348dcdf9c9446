/*
 * Shows the progress of a cash submit through PopupHelper on tipLayout. d() shows a 6000 ms popup
 * with -1 as its icon, and e() dismisses it. The two-argument a decodes the reply: status 1 shows
 * a success popup and finishes the activity, and any other status shows the server's msg with the
 * fault icon. The three-argument a shows a fixed failure popup.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.common.PopupHelper;

final class CashSubmitResponseHandler extends E {
	
	private GetCashActivity activity;
	
	CashSubmitResponseHandler(GetCashActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void a(int statusCode, String responseString) {
		String jsonStr = Base64Coder.decodeToString(responseString);
		if (!TextUtils.isEmpty(jsonStr)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				AppTools.logInfo("提现", jsonObject.toString());
				int status = jsonObject.getInt("status");
				if (status == 1) {
					String message = "提交成功";
					PopupHelper.showProgressPopup(activity.context,
							activity.tipLayout,
							message,
							R.drawable.right_mark_2, 1000);
					// finish() follows the popup request at once; nothing here waits for the 1000
					// ms popup to run out.
					activity.finish();
				} else {
					// If msg is absent, getString throws into the catch below, so no failure popup
					// is shown for that reply.
					String reason = jsonObject.getString("msg");
					PopupHelper.showProgressPopup(activity.context,
							activity.tipLayout,
							reason,
							R.drawable.fault, 1000);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void a(int statusCode, String responseString, Throwable error) {
		String message = "提交失败，请重试";
		PopupHelper.showProgressPopup(activity.context,
				activity.tipLayout,
				message,
				R.drawable.fault, 1000);
	}

	@Override
	public void d() {
		String loadText = "请稍候";
		PopupHelper.showProgressPopup(
				activity.context,
				activity.tipLayout,
				loadText,
				-1, 6000);
	}
	
	@Override
	public void e() {
		PopupHelper.dismissPopup();
	}
}
