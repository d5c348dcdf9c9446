/*
 * Turns the ad-list server reply into list state on the shared AdListActivity. The two-argument
 * override parses the JSON returned by Base64Coder.decodeToString and updates paging, footer,
 * reference time and adList; any other status reveals the loading layout. The three-argument
 * override reveals the refresh layout, and d() and e() switch the empty, refresh and loading
 * layouts. The activity's page counter decides whether new results replace adList or extend it.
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
import com.telronor.CloudDriveStudent.model.Banner;
import com.telronor.CloudDriveStudent.common.Base64Coder;

/**
 * 广告信息列表响应处理器
 */
final class AdListResponseHandler extends E {
	/**
	 * The activity whose fields, adapter and layouts every callback reads and writes.
	 */
	private AdListActivity activity;

	AdListResponseHandler(AdListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(int statusCode, String response) {
		// An empty decoded body skips all handling, so the layouts stay as d() and e() left them.
		String content = Base64Coder.decodeToString(response);
		if (!TextUtils.isEmpty(content)) {
			try {
				JSONObject root = new JSONObject(content);
				AppTools.logInfo("AdList", root.toString());
				// A missing status key throws JSONException, which is only printed, so the screen
				// shows nothing new.
				int status = root.getInt("status");
				// 根据不同的返回码进行页面显示
				if (statusCode == 200 && status == 1) {
					if (root.has("has_more")) {
						// has_more is stored in loadMode; a value of 0 rebuilds the footer with
						// style 3 through AppTools.listFooter.
						activity.loadMode = root.getInt("has_more");
						if (activity.loadMode == 0) {
							activity.footerLayout = AppTools.listFooter(
									activity.context,
									3,
									activity.footerLayout);
						}
					}
					if (root.has("server_time")) {
						activity.adapter.setReferenceTime(root
								.getLong("server_time"));
					}
					// A missing list key throws and is caught like any other parse error.
					JSONArray data = root.getJSONArray("list");
					if (data != null && data.length() > 0) {
						ArrayList<Banner> list = Banner
								.parseList(data);
						// Page 1 replaces the list and later pages append; page then advances, so
						// two non-empty replies move it from 1 to 3.
						if (activity.page == 1) {
							activity.adList.clear();
						}
						activity.adList.addAll(list);
						activity.adapter.notifyDataSetChanged();
						activity.page += 1;
					} else {
						// An empty list leaves adList and page unchanged and only reveals the
						// loading layout.
						activity.loadingLayout.setVisibility(View.VISIBLE);
					}
				} else {
					activity.loadingLayout.setVisibility(View.VISIBLE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void a(int statusCode, String response,
			Throwable error) {
		// 直接显示刷新按钮
		activity.refreshLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public final void d() {
		// The empty layout is shown only while the first page is pending; refresh and loading
		// layouts are always hidden here.
		if (activity.page == 1) {
			activity.emptyLayout.setVisibility(View.VISIBLE);
		}
		activity.refreshLayout.setVisibility(View.GONE);
		activity.loadingLayout.setVisibility(View.GONE);
	}

	@Override
	public final void e() {
		activity.emptyLayout.setVisibility(View.GONE);
		activity.listView.o();
	}
}
