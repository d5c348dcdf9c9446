/*
 * Handles the reply to a history delete request. The body is Base64-decoded and parsed as JSON.
 * Status 1 shows a success popup and tells the adapter to drop its pending item; any other status
 * shows the server's "msg" text instead.
 */
package com.telronor.CloudDriveStudent.fragment;

import android.text.TextUtils;

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.common.PopupHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class HistoryDeleteResponseHandler extends com.loopj.android.http.E {
	/**所有者*/
	private HistoryStudyFragment owner;

	/**
	 * @param owner
	 */
	HistoryDeleteResponseHandler(HistoryStudyFragment owner) {
		this.owner = owner;
	}

	@Override
	public void a(int statusCode, String response) {
		// Unlike the list handlers, this reply is always decoded, with no check for a plain
		// "status" body. An empty decoded result shows nothing at all.
		String realContent = Base64Coder.decodeToString(response);
		if (!TextUtils.isEmpty(realContent)) {
			try {
				JSONObject contentObject = new JSONObject(realContent);
				// 获取状态码
				int status = contentObject.getInt("status");
				if (status == 1) {
					PopupHelper.showProgressPopup(owner.context,owner.rootView, "删除成功", R.drawable.sucess, 1000);
					owner.adapter.removePendingItem();
				} else {
					PopupHelper.showProgressPopup(owner.context,owner.rootView, contentObject.getString("msg"), R.drawable.sucess, 1000);
				}
			} catch (JSONException e) {
				// A reply without valid JSON or without "status" is only logged, so no popup
				// appears.
				e.printStackTrace();
			}
		}
	}

	@Override
	public void a(int statusCode, String response, Throwable throwable) {
		// Any request failure shows the same fixed failure popup, whatever the status code.
		PopupHelper.showProgressPopup(owner.context,owner.rootView, "删除失败", R.drawable.sucess, 1000);
	}
}
