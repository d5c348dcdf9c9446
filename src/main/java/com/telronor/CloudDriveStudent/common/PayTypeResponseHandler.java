/*
 * Decodes a Base64 user-profile reply and sets AppState.payType from its data object. It falls
 * back to the city code when no pay type is given. Failures leave payType unchanged.
 */
package com.telronor.CloudDriveStudent.common;

import android.text.TextUtils;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.config.AppState;

import org.json.JSONException;
import org.json.JSONObject;

final class PayTypeResponseHandler extends E {

	@Override
	public final void a(int flag, String data) {
		// The body is Base64 text, decoded before parsing. An empty result does nothing.
		String jsonUserInfo = Base64Coder.decodeToString(data);
		if (!TextUtils.isEmpty(jsonUserInfo)) {
			try {
				JSONObject jsonRes = new JSONObject(jsonUserInfo);
				AppTools.logInfo("柳州主页报名", jsonRes.toString());
				if (jsonRes.has("data") && jsonRes.get("data") != null) {
					// getString renders a JSON null as "null", so this test skips a null data
					// object.
					if (!"null".equals(jsonRes.getString("data"))) {
						JSONObject user = jsonRes.getJSONObject("data");
						// A missing city_code throws here, and payType keeps its old value.
						String cityCode = user.getString("city_code");
						String payType = jsonRes.getJSONObject("data").getString(
								"n_pay_type");
						// getString also returns "null" for a null n_pay_type, so this text check
						// sends that case to the city fallback. A value of "1" maps to 1, and any
						// other value maps to 2.
						if (!TextUtils.isEmpty(payType) && !jsonRes.toString().contains("\"n_pay_type\":null,")) {
							if ("1".equals(payType)) {
								AppState.payType = 1;
							} else {
								AppState.payType = 2;
							}
							AppTools.logInfo("base状态", "·········1" + payType);
						} else {
							AppTools.logInfo("base状态", "·········2");
							// With no pay type, a non-empty city code other than "450100" gives 2.
							// An empty code or "450100" gives 1.
							if (!TextUtils.isEmpty(cityCode) && !"450100".equals(cityCode)) {
								AppState.payType = 2;
							} else {
								AppState.payType = 1;
							}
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
	public final void d() {
		super.d();
	}

	@Override
	public final void e() {
		super.e();
	}

}
