/*
 * Updates MsgCenterActivity's categories from the server reply. The body is always Base64-decoded
 * and parsed as JSON. With status 1, each entry of list is written into the category at the same
 * index, then the adapter is notified once. e calls o on messageList.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.common.Base64Coder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MsgCenterResponseHandler extends E {

	private MsgCenterActivity activity;

	MsgCenterResponseHandler(MsgCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(int statusCode, String content) {
		content = Base64Coder.decodeToString(content);
		if (!TextUtils.isEmpty(content)) {
			try {
				JSONObject object = new JSONObject(content);
				AppTools.logInfo("MsgCenter", object.toString());
				int status = object.getInt("status");
				if (status == 1) {
					JSONArray dataArray = object.getJSONArray("list");
					if (dataArray != null && dataArray.length() > 0) {
						int size = dataArray.length();
						for (int i = 0; i < size; i++) {
							JSONObject categoryObject = dataArray.getJSONObject(i);
							// Entries are matched to categories by index only, so list must follow
							// the categories order and be no longer than categories, or get(i)
							// throws.
							this.activity.categories.get(i).setContent(categoryObject.getString("title"));
							if (categoryObject.has("createtime") && !TextUtils.isEmpty(categoryObject.getString("createtime"))) {
								// The value is multiplied by 1000 in long arithmetic, e.g.
								// 1500000000 becomes 1500000000000; a missing or empty createtime
								// keeps the category's previous time.
								this.activity.categories.get(i).setCreateTime(categoryObject.getLong("createtime") * 1000);
							}
							if (categoryObject.has("unread_count")) {
								// Without unread_count, the category keeps its earlier count.
								this.activity.categories.get(i).setUnreadCount(categoryObject.getInt("unread_count"));
							}
						}
						// Notifying once after the loop redraws the list a single time for all
						// entries; an empty list leaves the adapter untouched.
						this.activity.adapter.notifyDataSetChanged();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void a(int statusCode, String content, Throwable error) {
	}

	@Override
	public final void e() {
		this.activity.messageList.o();
	}

}
