package com.telronor.CloudDriveStudent.fragment;

import android.content.Intent;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.liuzhou.activity.LZSignupListActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class SignupListResponseHandler extends com.loopj.android.http.E {
	
	private IndexFragment fragment;
	
	SignupListResponseHandler(IndexFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void a(int statusCode, String result) {
		// Always decodes, so a plain JSON response here fails to parse. An empty result changes
		// nothing, leaving the wait popup up.
		result = Base64Coder.decodeToString(result);
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject json = new JSONObject(result);
				AppTools.logInfo("LZIndexFragment", result);
				if (json.getInt("status") == 1) {
					// 查询成功，打开列表界面
					if (json.has("plans")) {
						// Its value is unused, but it throws if "plans" is not an array. The list
						// screen then never opens.
						json.getJSONArray("plans");
						Intent intent = new Intent(fragment.context, 
								LZSignupListActivity.class);
						// Passes the whole decoded response, not only the plans array.
						intent.putExtra("data", result);
						fragment.startActivity(intent);
					}
					// Status 1 without "plans" still closes the popup without opening anything.
					PopupHelper.dismissPopup();
				} else {
					// 获取列表失败，提示错误信息
					PopupHelper.showProgressPopup(fragment.context, 
							fragment.mPopupAnchor, json.getString("msg"), 
							R.drawable.popup_about, 1000);
				}
		    }catch (JSONException e){
		    	// A parse failure is only printed; the popup state is left as it was.
		    	e.printStackTrace();
		    }
		}
	}
	
	@Override
	public final void a(int statusCode, String response, Throwable error) {
		PopupHelper.showProgressPopup(fragment.context, fragment.mPopupAnchor, 
				"加载失败", R.drawable.popup_about, 1000);
	}
	
	@Override
	public final void d() {
		super.d();
		// Shows the wait popup with -1 for the image and 6000 as the last argument.
		PopupHelper.showProgressPopup(fragment.context, fragment.mPopupAnchor, 
				"请稍后", -1, 6000);
	}
}
