/*
 * Loads one page of share money records into ShareRecordActivity. pageIndex and loadState on the
 * activity are shared with the load-more listeners. This handler raises pageIndex after each
 * non-empty page and sets loadState from has_more, and those listeners request another page only
 * while loadState is 1. Page 1 clears the old records before adding, which is how a refresh
 * replaces the list.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;
import android.view.View;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.model.MoneyRecord;
import com.telronor.CloudDriveStudent.common.Base64Coder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ShareHistoryResponseHandler extends E {

	private ShareRecordActivity activity;

	ShareHistoryResponseHandler(final ShareRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void d() {
		// The footer appears only for the first page. The empty and count views are hidden here so
		// that each reply decides them again.
		if (activity.pageIndex == 1) {
			activity.footerLayout.setVisibility(View.VISIBLE);
		}
		activity.emptyLayout.setVisibility(View.GONE);
		activity.countText.setVisibility(View.GONE);
	}

	@Override
	public void e() {
		activity.footerLayout.setVisibility(View.GONE);

		activity.recordListView.o();
	}

	@Override
	public void a(int statusCode, String content, Throwable error) {
		activity.emptyLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void a(final int statusCode, final String content) {
		final String str = Base64Coder.decodeToString(content);
		if (!TextUtils.isEmpty(str)) {
			JSONObject json = null;
			try {
				json = new JSONObject(str);
				AppTools.logInfo("ShareHistory", json.toString());
				final int status = json.getInt("status");
				if (status == 1) {
					// A missing has_more counts as 0, so the load-more listeners stop requesting.
					if (json.has("has_more")) {
						activity.loadState = json.getInt("has_more");
					} else {
						activity.loadState = 0;
					}
					if (json.has("total")) {
						// total and money are shown as plain integer text, e.g. 12 becomes "12".
						activity.dateText.setText(new StringBuilder(String.valueOf(json.getInt("total"))).toString());
					}
					if (json.has("money")) {
						activity.totalText.setText(new StringBuilder(String.valueOf(json.getInt("money"))).toString());
					}
					if (json.has("list")) {
						final JSONArray jsonArray = json.getJSONArray("list");
						if (jsonArray != null && jsonArray.length() > 0) {
							// Example: a page-1 reply with 10 items and has_more 1 clears records,
							// adds 10, sets pageIndex to 2 and leaves loadState at 1 for the next
							// request.
							if (activity.pageIndex == 1) {
								activity.records.clear();
							}
							final ArrayList<MoneyRecord> messages = MoneyRecord.fromJsonArray(jsonArray);
							if (messages != null && messages.size() > 0) {
								activity.records.addAll(messages);
								activity.adapter.notifyDataSetChanged();
								activity.pageIndex++;
							} else {
								// countText is shown for an empty parse result, an empty or
								// missing list, or a status other than 1. Records already listed
								// stay in place.
								activity.countText.setVisibility(View.VISIBLE);
							}
						} else {
							activity.countText.setVisibility(View.VISIBLE);
						}
					} else {
						activity.countText.setVisibility(View.VISIBLE);
					}
				} else {
					activity.countText.setVisibility(View.VISIBLE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
