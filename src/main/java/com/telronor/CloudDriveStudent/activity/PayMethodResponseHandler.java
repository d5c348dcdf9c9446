/*
 * Handles the reply to a pay-method request from MainActivity. A body containing a brace is parsed
 * as JSON directly, and any other body is decoded with Base64Coder first. On status 1, payType 2
 * opens ToPayActivity, while any other payType hands set_meal to MainActivity.payOrder. Other
 * statuses and parse errors show nothing.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.common.Base64Coder;

import org.json.JSONException;
import org.json.JSONObject;

final class PayMethodResponseHandler extends E {
	
	private MainActivity activity;
	private final int payType;
	
	PayMethodResponseHandler(MainActivity activity, int payType) {
		this.activity = activity;
		this.payType = payType;
	}

	public void a(int statusCode, String responseString) {
	    // 如果直接返回了JSON对象的话，不执行下面的解密
        if (responseString != null && !responseString.contains("{")) {
            responseString = Base64Coder.decodeToString(responseString);
        }
		if (!TextUtils.isEmpty(responseString)) {
			try {
				JSONObject json = new JSONObject(responseString);
				if (json.getInt("status") == 1) {
					// Outside payType 2, set_meal is required: getString throws when it is absent,
					// and payOrder is not called.
					if (payType != 2) {
						MainActivity.payOrder(activity, payType, json.getString("set_meal"));
					} else {
						Intent intent = new Intent(activity.context, ToPayActivity.class);
						// Each extra is added only when its key exists, so ToPayActivity may
						// receive neither, one or both.
						if (json.has("set_meal")) {
							intent.putExtra("set_meal", json.getString("set_meal"));
						}
						if (json.has("order")) {
							intent.putExtra("order", json.getString("order"));
						}
						activity.startActivity(intent);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public void a(int statusCode, String responseString, Throwable error) {
	}
}
