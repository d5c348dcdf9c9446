/*
 * Fills MyPurseActivity's summary from a Base64-decoded reply: coupon_count goes to
 * couponCountText with 张, score_count to balanceText with 分, and money to footerText with 元. The
 * texts change only for HTTP 200 with status 1. A missing key throws and leaves the later texts
 * unchanged, and failures do nothing.
 */
package com.telronor.CloudDriveStudent.activity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.common.Base64Coder;

final class PurseHandler extends E {

	private MyPurseActivity activity;
	
	PurseHandler(MyPurseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int statusCode, String responseBody) {
		String decodeContent = Base64Coder.decodeToString(responseBody);

		if (!TextUtils.isEmpty(decodeContent)) {
			try {
				JSONObject jsonObject = new JSONObject(decodeContent);
				int status = jsonObject.getInt("status");

				if (statusCode == 200 && status == 1) {
					activity.couponCountText.setText(jsonObject.getString("coupon_count") + "张");
					activity.balanceText.setText(jsonObject.getString("score_count") + "分");
					activity.footerText.setText(jsonObject.getString("money") + "元");
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void a(int statusCode,String responseBody, Throwable error) {}
}
