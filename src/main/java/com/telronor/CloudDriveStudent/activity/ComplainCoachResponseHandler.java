/*
 * Reacts to the complaint request made by ComplainCoachActivity by showing popups on that
 * activity's root layout. d shows a "submitting" popup for 6000 ms. The two-argument a
 * base64-decodes the body, parses it as JSON, and either thanks the user and finishes the activity
 * or shows the server's msg. The three-argument a shows a "try again later" popup.
 */
package com.telronor.CloudDriveStudent.activity;

import android.text.TextUtils;

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.common.PopupHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class ComplainCoachResponseHandler extends com.loopj.android.http.E {
	private ComplainCoachActivity complainActivity;

	ComplainCoachResponseHandler(ComplainCoachActivity activity) {
		super();
		this.complainActivity = activity;
	}

	@Override
	public final void a(int statusCode, String response) {
		String stringForBase64 = Base64Coder.decodeToString(response);
		// An empty decoded string is ignored: no popup is shown and the activity is not finished.
		if (!TextUtils.isEmpty(stringForBase64)) {
			try {
				JSONObject jsonObj = new JSONObject(stringForBase64);
				// Only status 1 counts as success. A missing status or msg key throws
				// JSONException, which is printed and leaves the screen unchanged.
				if (jsonObj.getInt("status") == 1) {
					PopupHelper.showProgressPopup(this.complainActivity.context,
							this.complainActivity.rootLayout, "感谢您的投诉",
							R.drawable.checkmark, 1000);
					this.complainActivity.finish();
				} else {
					PopupHelper.showProgressPopup(this.complainActivity.context,
							this.complainActivity.rootLayout, jsonObj.getString("msg"),
							R.drawable.cancel, 1000);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void a(int statusCode, String response, Throwable error) {
		PopupHelper.showProgressPopup(this.complainActivity.context,
				this.complainActivity.rootLayout, "投诉失败,请稍后重试",
				R.drawable.cancel, 1000);
	}

	@Override
	public final void d() {
		PopupHelper.showProgressPopup(this.complainActivity.context,
				this.complainActivity.rootLayout, "正在提交",
				-1, 6000);
	}
}
