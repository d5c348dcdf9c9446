/*
 * Picks the order mode for MainActivity from a city info reply. The two-argument a decodes and
 * parses the body and reads data.city_code and data.n_pay_type. From these it sets
 * AppState.payType to 1 or 2 and relabels orderTab to match. The three-argument a does nothing,
 * and d and e only defer to the superclass.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class CityInfoResponseHandler extends E {
	
	private MainActivity activity;
	
	CityInfoResponseHandler(MainActivity activity) {
		this.activity = activity;
	}

	public final void a(int statusCode, String responseString) {
		responseString = Base64Coder.decodeToString(responseString);
		if (TextUtils.isEmpty(responseString)) {
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(responseString);
			AppTools.logInfo("柳州主页报名", jsonObject.toString());
			
			// Skips everything when data is absent, JSON null or the literal text null, so payType
			// keeps its previous value.
			if (jsonObject.has("data") && (jsonObject.get("data") != null) && !"null".equals(jsonObject.getString("data"))) {
				// Both keys are read before any choice is made, so a missing one throws before
				// payType is touched.
				String cityCode = jsonObject.getJSONObject("data").getString("city_code");
				String nPayType = jsonObject.getJSONObject("data").getString("n_pay_type");
				// The raw-text check catches n_pay_type sent as JSON null, which getString returns
				// as the text null rather than as an empty string.
				if (!TextUtils.isEmpty(nPayType) && !jsonObject.toString().contains("\"n_pay_type\":null,")) {
					// For example, n_pay_type "1" gives payType 1 with the short tab label, and
					// any other non-null value such as "2" gives payType 2 with the booking label.
					if ("1".equals(nPayType)) {
						AppState.payType = 1;
						activity.orderTab.setText("订单");
						if (AppState.UserSession != null) {
							UserInfo user = AppState.UserSession;
						}
					} else {
						if (AppState.UserSession != null) {
							UserInfo user = AppState.UserSession;
						}
						AppState.payType = 2;
						activity.orderTab.setText("预约订单");
					}
					AppTools.logInfo("main状态", "·········1" + nPayType);
				} else {
					AppTools.logInfo("main状态", "·········2");
		            // Used when n_pay_type is empty or null: a non-empty city_code other than
		            // 450100 gives payType 2, while 450100 or an empty code gives 1.
		            if (!TextUtils.isEmpty(cityCode) && !"450100".equals(cityCode)) {
		            	AppState.payType = 2;
		            	activity.orderTab.setText("预约订单");
		            	if (AppState.UserSession != null) {
		            		UserInfo user = AppState.UserSession;
		            	}
		            } else {
		            	AppState.payType = 1;
		            	activity.orderTab.setText("订单");
		            	if (AppState.UserSession != null) {
		            		UserInfo user = AppState.UserSession;
		            	}
		            }
				}
			}
		} catch (JSONException e) {
			// A parse failure leaves both payType and the tab label unchanged.
			e.printStackTrace();
		}
	}

	public void a(int statusCode, String responseString, Throwable error) {
	}
	
	public void d() {
		super.d();
	}
	
	public void e() {
		super.e();
	}
	

}
