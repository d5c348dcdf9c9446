/*
 * Fills the invoice detail screen from one request. d() hides emptyLayout and extraLayout and
 * shows contentLayout, and e() hides contentLayout again, so it is visible only between those two
 * calls. The two-argument a decodes the reply with Base64Coder. On status 1 it hands the whole
 * JSON object to the activity's bindInvoiceDetail; any other status shows emptyLayout. The
 * three-argument a does nothing.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.common.Base64Coder;

final class InvoiceDetailResponseHandler extends E {
	
	private InvoiceDetailActivity activity;
	
	InvoiceDetailResponseHandler(InvoiceDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void d() {
		activity.emptyLayout.setVisibility(View.GONE);
		activity.extraLayout.setVisibility(View.GONE);
		activity.contentLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void a(int statusCode, String responseString) {
		String jsonStr = Base64Coder.decodeToString(responseString);
		if (!TextUtils.isEmpty(jsonStr)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				AppTools.logInfo("InvoiceDetailActivity", jsonObject.toString());
				int status = jsonObject.getInt("status");
				if (status == 1) {
					InvoiceDetailActivity.bindInvoiceDetail(activity, jsonObject);
				} else {
					activity.emptyLayout.setVisibility(View.VISIBLE);
				}
			} catch (JSONException e) {
				// A parse error or a missing status key is only printed, so neither the detail nor
				// emptyLayout is shown.
				e.printStackTrace();
			}
		}
	}

	@Override
	public void a(int statusCode, String responseString, Throwable error) {
		
	}
	
	@Override
	public void e() {
		activity.contentLayout.setVisibility(View.GONE);
	}
}
