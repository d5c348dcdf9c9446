/*
 * Handles the reply to an order submitted from ToStudyActivity. Status 1 stores the returned order
 * id in the static ToStudyActivity.orderId and opens CoachListActivity with it. Any other status
 * shows the server message and restores the submit button label.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.common.PopupHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class OrderSubmitResponseHandler extends E {

	private ToStudyActivity activity;

	OrderSubmitResponseHandler(final ToStudyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void d() {
		// Progress popup of 6000 ms anchored to anchorLayout, while the outcome popups below last
		// 1000 ms.
		PopupHelper.showProgressPopup(activity.context, activity.anchorLayout, "\u6b63\u5728\u63d0\u4ea4\u8ba2\u5355",
				-1, 6000);
	}

	@Override
	public void a(int statusCode, String content, Throwable error) {
	}

	@Override
	public void a(final int statusCode, final String content) {
		final String str = Base64Coder.decodeToString(content);
		if (!TextUtils.isEmpty(str)) {
			JSONObject json = null;
			try {
				json = new JSONObject(str);
				final int status = json.getInt("status");
				if (status == 1) {
					PopupHelper.showProgressPopup(activity.context, activity.anchorLayout, "\u8ba2\u5355\u63d0\u4ea4\u6210\u529f",
							R.drawable.ic_popup_sync, 1000);
					// If o_id is missing, getInt throws after the success popup is already shown.
					// No navigation then happens, and the static id keeps its old value.
					ToStudyActivity.orderId = json.getInt("o_id");
					final Intent intent = new Intent(activity.context, CoachListActivity.class);
					// The id reaches the next screen twice: through the static field and as the
					// orderId extra.
					intent.putExtra("orderId", ToStudyActivity.orderId);
					intent.setFlags(1);
					activity.startActivity(intent);
				} else {
					PopupHelper.showProgressPopup(activity.context, activity.anchorLayout,
							json.getString("msg"), R.drawable.ic_popup_sync, 1000);
					activity.submitButton.setText("\u63d0\u4ea4\u8ba2\u5355");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
