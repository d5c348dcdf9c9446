/*
 * Decodes the rule reply with Base64Coder and, when its JSON has a rule key, shows that string in
 * balanceText. A JSON without rule, an empty decode, a parse error and the three-argument a all
 * leave the text unchanged.
 */
package com.telronor.CloudDriveStudent.activity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.common.Base64Coder;

final class CashRuleResponseHandler extends E {
	
	private GetCashActivity activity;

	CashRuleResponseHandler(GetCashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int statusCode, String responseString) {
		String jsonStr = Base64Coder.decodeToString(responseString);
		if (!TextUtils.isEmpty(jsonStr)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				if (jsonObject.has("rule")) {
					String rule = jsonObject.getString("rule");
					activity.balanceText.setText(rule);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void a(int statusCode, String responseString, Throwable error) {
		
	}

}
