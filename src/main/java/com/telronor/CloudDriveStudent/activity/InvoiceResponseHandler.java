/*
 * Reports an invoice application on rootLayout. d() shows a 6000 ms popup with -1 as its icon. The
 * two-argument a accepts a raw or an encoded reply. On status 1 it shows a button popup whose
 * confirm action finishes the activity, and otherwise it shows the reply's info text with the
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

final class InvoiceResponseHandler extends E {
	
	/**
	 * Package-visible and final so InvoiceConfirmClickListener can reach the activity through this
	 * handler.
	 */
	final InvoiceActivity activity;

	InvoiceResponseHandler(InvoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int statusCode, String responseString) {
		AppTools.logInfo("InvoiceActivity", responseString);
		String jsonStr = responseString;
		// A reply that already contains "status" is parsed as it stands; any other reply is first
		// decoded with Base64Coder. Example: a raw {"status":1} skips decoding.
		if (!jsonStr.contains("status")) {
			jsonStr = Base64Coder.decodeToString(responseString);
		}
		AppTools.logInfo("InvoiceActivity", jsonStr);
		if (!TextUtils.isEmpty(jsonStr)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				int status = jsonObject.getInt("status");
				if (status == 1) {
					String message = activity.getString(R.string.invoice_success);
					String buttonText = "确认";
					PopupHelper.showButtonPopup(activity.context,
							activity.rootLayout,
							message,
							buttonText, R.drawable.button_background_round,
							new InvoiceConfirmClickListener(this));
				} else {
					// The failure text comes from the info key, where the cash and feedback
					// handlers read msg.
					String reason = jsonObject.getString("info");
					PopupHelper.showProgressPopup(activity.context,
							activity.rootLayout,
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
		String message = "申请失败,请重试";
		PopupHelper.showProgressPopup(activity.context,
				activity.rootLayout,
				message,
				R.drawable.fault, 1000);
	}
	
	@Override
	public void d() {
		String loadText = "请稍候";
		PopupHelper.showProgressPopup(activity.context,
				activity.rootLayout,
				loadText, -1, 6000);
	}
}
