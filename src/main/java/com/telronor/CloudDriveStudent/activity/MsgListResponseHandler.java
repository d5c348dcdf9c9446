/*
 * Fills MsgListActivity's paged notice list from the server reply and decides which layout is
 * visible. d shows the empty layout on page 1 and hides the reload and content layouts. The
 * two-argument a decodes and parses the body, stores has_more in loadMode and adds the notices.
 * The three-argument a shows the reload layout, and e hides the empty layout and calls o on
 * listView. pageIndex is shared with the activity and advances only after a non-empty page.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.model.Notice;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MsgListResponseHandler extends E {

	private MsgListActivity activity;

	MsgListResponseHandler(MsgListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void d() {
		// Only the first page shows the empty layout while loading; later pages keep the current
		// list on screen.
		if (this.activity.pageIndex == 1) {
			this.activity.emptyLayout.setVisibility(View.VISIBLE);
		}
		this.activity.reloadLayout.setVisibility(View.GONE);
		this.activity.contentLayout.setVisibility(View.GONE);
	}

	@Override
	public final void a(int statusCode, String content) {
		content = Base64Coder.decodeToString(content);
		if (!TextUtils.isEmpty(content)) {
			try {
				JSONObject object = new JSONObject(content);
				AppTools.logInfo("MsgCenter", object.toString());
				int flag = object.getInt("status");
				// On a non-200 code or a status other than 1, nothing is loaded and pageIndex
				// stays the same; the content layout appears only for page 1.
				if (statusCode != 200 || flag != 1) {
					if (this.activity.pageIndex == 1) {
						this.activity.contentLayout.setVisibility(View.VISIBLE);
					}
					return;
				}
				// loadMode is updated only after a successful status, before the list is checked,
				// so it is set even when list is empty.
				this.activity.loadMode = object.getInt("has_more");
				JSONArray dataArray = object.getJSONArray("list");
				if (dataArray != null && dataArray.length() > 0) {
					ArrayList<Notice> messageList = Notice.fromJsonArray(dataArray);
					// Page 1 replaces the list so a reload does not duplicate notices; later pages
					// append. For example, with pageIndex 1 the list is cleared and refilled, then
					// pageIndex becomes 2.
					if (this.activity.pageIndex == 1) {
						this.activity.messageList.clear();
					}
					this.activity.messageList.addAll(messageList);
					this.activity.adapter.notifyDataSetChanged();
					this.activity.pageIndex += 1;
				} else if (this.activity.pageIndex == 1) {
					this.activity.contentLayout.setVisibility(View.VISIBLE);
				}
			} catch (JSONException e) {
				// A parse error leaves the list, pageIndex and layouts unchanged.
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void a(int statusCode, String content, Throwable error) {
		this.activity.reloadLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public final void e() {
		this.activity.emptyLayout.setVisibility(View.GONE);
		this.activity.listView.o();
	}

}
