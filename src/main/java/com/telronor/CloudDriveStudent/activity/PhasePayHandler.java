/*
 * Handles the package reply in MyPhaseActivity's payment flow, with payType choosing the path. For
 * payType 2 it opens ToPayActivity and passes set_meal and order as string extras when they are
 * present. Any other payType hands set_meal to MyPhaseActivity.payOrder. The failure handler does
 * nothing.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.common.Base64Coder;

final class PhasePayHandler extends E {// 获取套餐详情

	private MyPhaseActivity activity;
	private final int payType;

	PhasePayHandler(MyPhaseActivity activity, int payType) {
		this.activity = activity;
		this.payType = payType;
	}

	@Override
	public void a(int statusCode, String responseBody) {
		String decodeContent = responseBody;
		// Here a body without a { is treated as encoded, so plain JSON is parsed directly.
		if (!decodeContent.contains("{")) {
			decodeContent = Base64Coder.decodeToString(responseBody);
		}

		if (!TextUtils.isEmpty(decodeContent)) {
			try {
				JSONObject jsonObject = new JSONObject(decodeContent);
				AppTools.logInfo("MyPhaseActivity", jsonObject.toString());

				if (payType != 2) {
					// set_meal is required on this path; if it is absent, getString throws and the
					// JSONException is caught, so no payment starts.
					MyPhaseActivity.payOrder(activity, payType, jsonObject.getString("set_meal"));
				} else {
					Intent intent = new Intent(activity.context,ToPayActivity.class);
					if (jsonObject.has("set_meal")) 
					{
						intent.putExtra("set_meal",jsonObject.getString("set_meal"));
					}
					if (jsonObject.has("order")) 
					{
						intent.putExtra("order", jsonObject.getString("order"));
					}
					activity.startActivity(intent);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void a(int statusCode,String responseBody, Throwable error) {
	}
}
