/*
 * Asks the server whether MeetActivity has an existing order. On HTTP 200 with status 1, it stores
 * o_id in the static MeetActivity.orderId. If flag is 1, the id is non-zero and promptUnpaid is
 * set, it shows a two-button popup whose first button opens the order through
 * ViewOrderClickListener. e always sets isFirstResume to false.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.common.PopupHelper;

import org.json.JSONException;
import org.json.JSONObject;
import com.telronor.CloudDriveStudent.R;

final class OrderCheckResponseHandler extends E {

	/**
	 * Package-visible so ViewOrderClickListener can reach the activity through this handler.
	 */
	final MeetActivity activity;
	private final boolean promptUnpaid;

	OrderCheckResponseHandler(MeetActivity activity, boolean promptUnpaid) {
		this.activity = activity;
		this.promptUnpaid = promptUnpaid;
	}

	@Override
	public final void a(int statusCode, String content) {
		String decodeContent = content;
		// Bodies that contain "status" are taken as plain JSON; all others are Base64-decoded.
		if (!content.contains("status")) {
			decodeContent = Base64Coder.decodeToString(content);
		}
		// The raw body is logged here, not the decoded one.
		AppTools.logInfo("MeetActivity" + "checkOrder()", content == null ? "null" : content.toString());
		if (!TextUtils.isEmpty(decodeContent)) {
			try {
				JSONObject object = new JSONObject(decodeContent);
				int status = object.getInt("status");
				if (statusCode == 200 && status == 1) {
					// orderId is stored on every successful status, even when no popup follows
					// because flag is not 1 or promptUnpaid is false.
					MeetActivity.orderId = object.getInt("o_id");
					int flag = object.getInt("flag");
					AppTools.logInfo("订单id是", "订单id是" + MeetActivity.orderId);
					if (MeetActivity.orderId != 0 && flag == 1) {
						if (this.promptUnpaid) {
							PopupHelper.showIconButtonPopup(activity.context, activity.rootLayout, "温馨提示", "您还有尚未处理的订单，是否去查看", "去看看", "重新下单", R.drawable.btn_red_selector, R.drawable.btn_gray_selector, new ViewOrderClickListener(this));
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void a(int statusCode, String content, Throwable error) {

	}

	@Override
	public final void e() {
		this.activity.isFirstResume = false;
	}

}
