/*
 * Loads the order being paid for in BackUpPayBillActivity. d hides the error and retry views and
 * shows extraLayout, and e hides extraLayout again. The two-argument a decodes the body, and when
 * the HTTP code is 200 and the JSON status is 1 it builds an Order from orderDetail and calls
 * formatMoney. A rejected code or status, and the Throwable variant, all reveal errorLayout.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;
import android.view.View;

import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.model.Order;

import org.json.JSONException;
import org.json.JSONObject;

final class OrderDetailHandler extends com.loopj.android.http.E {
	private BackUpPayBillActivity activity;

	OrderDetailHandler(BackUpPayBillActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void a(int aStatusCode, String aResponseBody) {
		String str = Base64Coder.decodeToString(aResponseBody);
		if (!TextUtils.isEmpty(str)) {
			try {
				JSONObject aJsonObject = new JSONObject(str);
				AppTools.logInfo("PayBillActivity", aJsonObject.toString());
				// status is read before the HTTP code is checked, so a body without status throws
				// and ends in the catch without showing errorLayout.
				int status = aJsonObject.getInt("status");

				if (aStatusCode == 200) {
					// 获取status来判断返回结果
					if (status == 1) {
						// getJSONObject throws when orderDetail is missing, so that case is only
						// printed by the catch and does not reach errorLayout.
						activity.orderDetail = new Order(
								aJsonObject.getJSONObject("orderDetail"));
						if (activity.orderDetail != null) {
							activity.formatMoney();
						} else {
							activity.errorLayout.setVisibility(View.VISIBLE);
						}
					} else {
						activity.errorLayout.setVisibility(View.VISIBLE);
					}
				} else {
					activity.errorLayout.setVisibility(View.VISIBLE);
				}
			} catch (JSONException aE) {
				aE.printStackTrace();
			}
		}
	}

	@Override
	public void a(int aStatusCode, String aResponseBody, Throwable aError) {
		activity.errorLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void d() {
		activity.errorLayout.setVisibility(View.GONE);
		activity.retryLayout.setVisibility(View.GONE);
		activity.extraLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void e() {
		activity.extraLayout.setVisibility(View.GONE);
	}
}
