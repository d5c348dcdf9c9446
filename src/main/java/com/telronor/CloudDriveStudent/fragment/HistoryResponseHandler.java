/*
 * Handles the reply to a history list page request. When the request starts, it shows the loading
 * view for page 1 and hides the retry and error views. On success it merges the parsed lessons
 * into owner.orders, hands them to the adapter and advances owner.page. The "has_more" value is
 * stored in pageState, and a 0 switches the footer to mode 3.
 */
package com.telronor.CloudDriveStudent.fragment;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;
import android.view.View;

import com.telronor.CloudDriveStudent.model.CoachLesson;
import com.telronor.CloudDriveStudent.common.Base64Coder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class HistoryResponseHandler extends com.loopj.android.http.E {
	private HistoryStudyFragment owner;

	/**
	 * @param owner
	 */
	HistoryResponseHandler(HistoryStudyFragment owner) {
		this.owner = owner;
	}

	/**
	 * Only a first-page load shows emptyLayout as the in-progress view. Later pages keep the rows
	 * already on screen. retryLayout and errorLayout from a previous attempt are hidden either
	 * way.
	 */
	@Override
	public void d() {
		// 开始
		if (owner.page == 1) {
			// 显示刷新区域
			this.owner.emptyLayout.setVisibility(View.VISIBLE);
		}
		// 隐藏异常界面
		this.owner.retryLayout.setVisibility(View.GONE);
		// 隐藏空布局
		owner.errorLayout.setVisibility(View.GONE);
	};

	@Override
	public void a(int statusCode, String response) {
		// Replies containing "status" are parsed as plain JSON, and anything else goes through
		// Base64Coder first.
		String realResponse = response;
		// 不包含status时才需要解析
		if (!response.contains("status")) {
			// A body that already mentions "status" is parsed as-is. Anything else is decoded
			// first, and an empty result skips all processing below.
			realResponse = Base64Coder.decodeToString(response);
		}
		// The raw body is logged, not the decoded text.
		AppTools.logInfo("HistoryStudyFragmentgetDatas()", response == null ?"null" : response.toString());
		if (!TextUtils.isEmpty(realResponse )) {
			try {
				JSONObject jsonObject = new JSONObject(realResponse);
				int status = jsonObject.getInt("status");
				if (status == 1) {

					// 判断一下是否已经没有更多了
					if (jsonObject.has("has_more")) {
						owner.pageState = jsonObject.getInt("has_more");
						// 如果没更多了
						if (owner.pageState == 0) {
							owner.loadingLayout = AppTools.listFooter(owner.context, 3, owner.loadingLayout);
						}
					}
					// 如果包含列表
					if (jsonObject.has("list")) {
						JSONArray listArray = jsonObject.getJSONArray("list");
						ArrayList orderList = CoachLesson.parseList(listArray);
						// 如果集合里面有元素
						if (orderList != null && orderList.size() > 0) {
							// Orders are replaced only when a non-empty first page arrives, so an
							// empty refresh keeps the old rows. For example, page 1 with 10 items
							// replaces the list and sets page to 2. An empty page 2 then leaves
							// page at 2 and shows errorLayout.
							if (owner.page == 1) {
								owner.orders.clear();
							}
							owner.orders.addAll(orderList);
							owner.adapter.setItems(owner.orders);
							// 刷新列表
							owner.adapter.notifyDataSetChanged();
							// 页码自增
							owner.page++;
						} else {
							// 显示空布局
							owner.errorLayout.setVisibility(View.VISIBLE);
						}
					}
				} else {
					// 状态异常 显示空布局
					owner.errorLayout.setVisibility(View.VISIBLE);
				}
			} catch (JSONException e) {
				// Invalid JSON is only logged. Fields set before the failure, such as pageState,
				// keep their new values.
				e.printStackTrace();
			}
		}
	}

	/**
	 * A failed request shows retryLayout and leaves the current rows and page number unchanged.
	 */
	@Override
	public void a(int statusCode, String response, Throwable throwable) {
		// 显示异常布局
		owner.retryLayout.setVisibility(View.VISIBLE);
	}
	/**
	 * Hides the emptyLayout loading view and calls listView.o() when the request ends.
	 */
	@Override
	public void e() {
		// 结束加载 隐藏加载布局
		this.owner.emptyLayout.setVisibility(View.GONE);
		// 重新加载完成
		this.owner.listView.o();
	};
	
}
