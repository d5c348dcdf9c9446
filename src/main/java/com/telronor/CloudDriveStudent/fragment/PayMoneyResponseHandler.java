package com.telronor.CloudDriveStudent.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.activity.PayMoneyActivity;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.common.PopupHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class PayMoneyResponseHandler extends com.loopj.android.http.E {
	
	private IndexFragment fragment;
	private final int flags;
	private final String data;
	
	PayMoneyResponseHandler(IndexFragment fragment, int flags, 
			String data) {
		this.fragment = fragment;
		this.flags = flags;
		this.data = data;
	}

	@Override
	public final void a(int statusCode, String result) {
		// 获取服务器端响应
		if (result != null && !result.contains("{")) {
			result = Base64Coder.decodeToString(result);
		}
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject json = new JSONObject(result);
				if (json.getInt("status") == 1) {
					// 创建订单成功，打开支付界面
					Intent intent = new Intent(fragment.context, PayMoneyActivity.class);
					// Replaces all intent flags with the caller's value instead of adding to them.
					intent.setFlags(flags);
					intent.putExtra("data", data);
					// Sends the whole response re-serialised, not the original text.
					intent.putExtra("order", json.toString());
					fragment.startActivity(intent);
					// The popup is closed only after the pay screen has been started.
					PopupHelper.dismissPopup();
				} else {
					// 创建订单失败，提示错误信息
					PopupHelper.showProgressPopup(fragment.context, 
							fragment.mPopupAnchor, json.getString("msg"), 
							R.drawable.popup_about, 1000);
				}
		    }catch (JSONException e){
		    	e.printStackTrace();
		    }
		}
	}
	
	@Override
	public final void a(int statusCode, String response, Throwable error) {
		// Any failure shows the same retry message; the status code and error are not used.
		PopupHelper.showProgressPopup(fragment.context, fragment.mPopupAnchor, 
				"请重试", R.drawable.popup_about, 1000);
	}
	
	@Override
	public final void d() {
		super.d();
		PopupHelper.showProgressPopup(fragment.context, fragment.mPopupAnchor, 
				"请稍后", -1, 6000);
	}
}
