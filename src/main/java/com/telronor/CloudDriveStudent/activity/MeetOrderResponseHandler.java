/*
 * Handles the server reply after a MeetActivity order is submitted. d shows a submitting popup.
 * The two-argument a decodes the body when needed and parses it as JSON. On HTTP 200 with status
 * 1, it stores o_id in the static MeetActivity.orderId and opens CoachListActivity with that id.
 * Any other status shows the server's msg and restores the submit button text. The three-argument
 * a does nothing.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.common.PopupHelper;

import org.json.JSONException;
import org.json.JSONObject;
import com.telronor.CloudDriveStudent.R;

final class MeetOrderResponseHandler extends E {

	private MeetActivity activity;

	MeetOrderResponseHandler(MeetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void d() {
		PopupHelper.showProgressPopup(activity.context, activity.rootLayout, "正在提交订单", -1, 6000);
	}

	@Override
	public final void a(int statusCode, String content) {
		// responses that do not look like plain JSON are encoded
		if (!content.contains("status") || !content.contains("{") || !content.contains("[")) {
			// Decoding runs when any one of the three markers is missing, so a JSON body with no
			// "[" also goes through Base64Coder.
			content = Base64Coder.decodeToString(content);
		}
		String decodeContent = content;
		AppTools.logInfo("MeetActivity", decodeContent.toString());
		if (!TextUtils.isEmpty(decodeContent)) {
			try {
				JSONObject object = new JSONObject(decodeContent);
				int status = object.getInt("status");
				if (statusCode == 200 && status == 1) {
					PopupHelper.showProgressPopup(this.activity.context, this.activity.rootLayout, "订单提交成功", R.drawable.ic_success, 1000);
					// orderId is static, so it outlives this activity instance;
					// ViewOrderClickListener reads the same field.
					MeetActivity.orderId = object.getInt("o_id");
					Intent intent = new Intent(activity.context, CoachListActivity.class);
					intent.putExtra("orderId", MeetActivity.orderId);
					intent.setFlags(0);
					activity.startActivity(intent);
				} else {
					PopupHelper.showProgressPopup(activity.context, activity.rootLayout, object.getString("msg"), R.drawable.ic_success, 1000);
					// The button text is restored only on this path; a JSONException leaves it
					// unchanged.
					this.activity.submitButton.setText("提交订单");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void a(int statusCode, String content, Throwable error) {

	}

}
