/*
 * Handles the reply to choosing a coach in SelectCoachActivity. d() shows a 请稍候 (please wait)
 * popup, and the failure overload dismisses the popup. On status 1 the book button is marked as
 * chosen, the selection is broadcast and PayBillActivity opens with the coach and the order code.
 * Other statuses show the server's msg in a popup with a 确定 (OK) button.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.common.PopupHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class SelectCoachSubmitHandler extends E {
	private SelectCoachActivity activity;
	SelectCoachSubmitHandler(SelectCoachActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void a(final int statusCode, String responseString) {
		// 明文响应中含有 status 字段，否则需先解码
		String contentString = responseString.contains("status") ? responseString : Base64Coder.decodeToString(responseString);
		// responseString must be non-null, because contains(...) above dereferences it before this
		// log's null check is reached.
		AppTools.logInfo("SelectCouchActivity" + "selectCouch()", responseString == null ? "null" : responseString.toString());
		
		if (!TextUtils.isEmpty(contentString)) {
			try {
				JSONObject response = new JSONObject(contentString);
				AppTools.logInfo("SelectCouchActivity", response.toString());
				
				int status = response.getInt("status");
				
				if (status == 1) {
					activity.bookButton.setText("已选择");
					activity.bookButton.setEnabled(false);
						       
					activity.sendBroadcast(new Intent("com.yunjia.student.ACTION_COUCH_SELECTED"));
					
				  	Intent intent = new Intent(activity.context, PayBillActivity.class);
				  	intent.putExtra("couch", activity.coach);
				  	intent.putExtra("type", 0);
				  	// A missing order_code throws JSONException here after the button and
				  	// broadcast have already changed, so the pay screen never opens.
				  	intent.putExtra("o_id", response.getString("order_code"));
				  	activity.startActivity(intent);
				  	activity.finish();
				} else {
					PopupHelper.showButtonPopup(activity.context, activity.tipLayout, response.getString("msg"), "确定", R.drawable.selector_button_blue, new SelectCoachDialogCloseListener(this));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public final void a(final int statusCode, String responseBody, final Throwable error) {
		PopupHelper.dismissPopup();
	}
	
	@Override
	public final void d() {
		PopupHelper.showProgressPopup(activity.context, activity.tipLayout, "请稍候", -1, 6000);
	}
}
