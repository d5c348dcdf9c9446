/*
 * Handles the server's reply to a cancel-order post. A reply body without the text "status" is
 * Base64-decoded before JSON parsing. HTTP 200 with status 1 sets AppState.closeRequested and
 * shows a success popup; anything else shows the server's "msg" in a failure popup. Confirming
 * either popup finishes the activity.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.config.AppState;

import org.json.JSONException;
import org.json.JSONObject;

final class CancelOrderResponseHandler extends E {
	/**
	 * Screen that owns the popups' root layout; the click listeners reach it through this field to
	 * finish it.
	 */
	final CancelOrderActivity activity;

	CancelOrderResponseHandler(CancelOrderActivity cancelOrderActivity) {
		activity = cancelOrderActivity;
	}

	@Override
	public final void d() {
		// Shows a waiting popup with no icon that lasts up to 6000 ms.
		PopupHelper.showProgressPopup(activity.context, activity.rootLayout,
				"请稍后", -1, 6000);
	}

	@Override
	public final void a(int statusCode, String response) {
		AppTools.logInfo("CancelOrderActivitysubmit()2", response);
		String res = response;
		// Responses without a status field are decoded first
		if (!res.contains("status")) {
			res = Base64Coder.decodeToString(res);
		}
		if (!TextUtils.isEmpty(res)) {
			try {
				JSONObject obj = new JSONObject(res);
				// A reply missing "status" throws JSONException, which is only printed, so the
				// user sees no popup.
				int status = obj.getInt("status");

				if (statusCode == 200 && 1 == status) {
					AppState.closeRequested = true;
					PopupHelper.showTitledPopup(activity.context,
							activity.rootLayout,
							activity.getString(R.string.cancel_order),
							activity.getString(R.string.Cancellation_success),
							"确认", R.drawable.icon_ok,
							new CancelSuccessClickListener(this));
				} else {
					PopupHelper.showTitledPopup(activity.context,
							activity.rootLayout,
							activity.getString(R.string.cancel_order),
							obj.getString("msg"), "确认", R.drawable.icon_ok,
							new CancelFailClickListener(this));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void a(int statusCode, String response,
			Throwable throwable) {
		// Shows a generic retry error for 1000 ms and leaves the screen open.
		PopupHelper.showProgressPopup(activity.context, activity.rootLayout,
				"未知错误，请重试", R.drawable.ic_error, 1000);
	}
}
