/*
 * Handles the set-meal reply for IndexFragment. The two-argument a decodes the body when it is not
 * plain JSON. On status 1 it either hands the set_meal string to requestPayOrder with the stored
 * type, or, for type 2, opens ToPayActivity with set_meal and order extras. The three-argument a
 * is empty, so a failed request gives no feedback here.
 */
package com.telronor.CloudDriveStudent.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.telronor.CloudDriveStudent.activity.ToPayActivity;
import com.telronor.CloudDriveStudent.common.Base64Coder;

import org.json.JSONException;
import org.json.JSONObject;

final class SetMealInfoResponseHandler extends com.loopj.android.http.E {
	
	private IndexFragment fragment;
	/**
	 * Fixed at construction; it alone picks between calling requestPayOrder and opening the pay
	 * page.
	 */
	private final int type ;
	
	SetMealInfoResponseHandler(IndexFragment fragment, int type) {
		this.fragment = fragment;
		this.type = type;
	}

	@Override
	public final void a(int statusCode, String result) {
		// 获取服务器端响应
		if (result != null && !result.contains("{")) {
			// A body without '{' is taken as Base64 and decoded, and one that has '{' is parsed as
			// it is; a null body falls through to the empty check below.
			result = Base64Coder.decodeToString(result);
		}
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject json = new JSONObject(result);
				// Any status other than 1 is dropped silently.
				if (json.getInt("status") == 1) {
					// 获取套餐成功
					if (type != 2) {
						// Every type except 2 needs "set_meal". Without it, getString throws and
						// the catch only prints.
						fragment.requestPayOrder(type, 
								json.getString("set_meal"));
					} else {
						// 跳转到支付页面
						Intent intent = new Intent(fragment.context, ToPayActivity.class);
						// For type 2, missing keys are just left out of the intent.
						if (json.has("set_meal"))
							intent.putExtra("set_meal", json.getString("set_meal"));
						if (json.has("order"))
							intent.putExtra("order", json.getString("order"));
						fragment.startActivity(intent);
					}
				}
		    }catch (JSONException e){
		    	e.printStackTrace();
		    }
		}
	}
	
	@Override
	public final void a(int statusCode, String response, Throwable error) {}
}
