/*
 * Drives the cash history list from one request's callbacks. d() resets the layouts. The
 * two-argument a decodes the reply with Base64Coder, parses it as JSON, copies has_more into
 * loadMode and, on status 1, fills records and advances page. The three-argument a shows
 * headerLayout, and e() hides noNetLayout and calls o() on recordListView. page and records belong
 * to the activity and are shared with it, so page is what tells this handler whether it is
 * rebuilding the list or appending to it.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.common.Base64Coder;

final class CashHistoryResponseHandler extends E {
	
	private GetCashHistoryActivity activity;
		
	CashHistoryResponseHandler(GetCashHistoryActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void d() {
		// noNetLayout is made visible only for page 1; the header and no-data layouts are hidden
		// for every page.
		if (activity.page == 1) {
			activity.noNetLayout.setVisibility(View.VISIBLE);
		}
		activity.headerLayout.setVisibility(View.GONE);
		activity.noDataLayout.setVisibility(View.GONE);
	}

	@Override
	public void a(int statusCode, String responseString) {
		// If decoding yields an empty string, nothing below runs: no layout changes and page stays
		// the same.
		String jsonStr = Base64Coder.decodeToString(responseString);
		if (!TextUtils.isEmpty(jsonStr)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				AppTools.logInfo("GetCashHistory", jsonObject.toString());
				int status = jsonObject.getInt("status");
				if (status == 1) {
					activity.loadMode = jsonObject.getInt("has_more");
					JSONArray jsonArray = jsonObject.getJSONArray("list");
					if (jsonArray != null && jsonArray.length() > 0) {
						// Page 1 replaces the list: records are cleared before appending, so a
						// reload does not duplicate rows; later pages append.
						if (activity.page == 1) {
							activity.records.clear();
						}
						ArrayList list = activity.parseRecords(jsonArray);
						if (list != null && list.size() > 0) {
							activity.records.addAll(list);
							activity.adapter.notifyDataSetChanged();
							// page advances only when parsed records were added, so an empty parse
							// keeps the next request on the same page. Example: page 1 with 10
							// rows becomes page 2.
							activity.page++;
						} else {
							activity.emptyText.setVisibility(View.VISIBLE);
						}
					} else {
						activity.noDataLayout.setVisibility(View.VISIBLE);
					}
				} else {
					activity.noDataLayout.setVisibility(View.VISIBLE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void a(int statusCode, String responseString, Throwable error) {
		activity.headerLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void e() {
		activity.noNetLayout.setVisibility(View.GONE);
		activity.recordListView.o();
	}
}
