/*
 * Handles the reply to an upcoming lessons page request. When the request starts, it shows the
 * loading view for page 1 and hides the error and empty views. On success it stores hasMore and
 * the server time, appends the parsed orders, restarts the countdown and advances pageIndex. The
 * end step hides the loading view and calls pullListView.o().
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

final class ToStudyResponseHandler extends com.loopj.android.http.E {
	private ToStudyFragment owner;

	/**
	 * @param owner
	 */
	ToStudyResponseHandler(ToStudyFragment owner) {
		this.owner = owner;
	}

	/**
	 * Only a first-page load shows loadingLayout. Leftover error and empty views from an earlier
	 * request are hidden on every request.
	 */
	@Override
	public void d() {
		// 开始
		if (owner.pageIndex == 1) {
			// 显示刷新区域
			this.owner.loadingLayout.setVisibility(View.VISIBLE);
		}
		// 隐藏异常界面
		this.owner.errorLayout.setVisibility(View.GONE);
		// 隐藏空布局
		owner.emptyLayout.setVisibility(View.GONE);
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
		AppTools.logInfo("ToStudyFragmentgetDatas()", response == null ?"null" : response.toString());
		if (!TextUtils.isEmpty(realResponse )) {
			try {
				JSONObject jsonObject = new JSONObject(realResponse);
				int status = jsonObject.getInt("status");
				if (status == 1) {
					// Unlike the history handler, page 1 clears orders as soon as status is 1,
					// before the list is read. So an empty first page ends with an empty list and
					// emptyLayout shown.
					if (owner.pageIndex == 1) {
						owner.orders.clear();
					}
					// 判断一下是否已经没有更多了
					if (jsonObject.has("has_more")) {
						owner.hasMore = jsonObject.getInt("has_more");
						// 如果没更多了
						if (owner.hasMore == 0) {
							owner.footerLayout = AppTools.listFooter(owner.context, 3, owner.footerLayout);
						}
					}
					// 获取系统时间
					owner.systemTime = jsonObject.getLong("sys_time") * 1000;
					// 如果包含列表
					if (jsonObject.has("list")) {
						// The "sys_time" value read just above is in seconds and is scaled to
						// milliseconds, e.g. 1000 becomes 1000000. If it is missing, getLong
						// throws and the list below is skipped.
						JSONArray listArray = jsonObject.getJSONArray("list");
						ArrayList orderList = CoachLesson.parseList(listArray);
						// 如果集合里面有元素
						if (orderList != null && orderList.size() > 0) {
							// startCountdown(0) rescans every loaded order from the beginning on
							// each page, against the server time just received.
							owner.orders.addAll(orderList);
							// 刷新列表
							owner.adapter.notifyDataSetChanged();
							// 开始倒计时
							owner.startCountdown(0);
							// 页码自增
							owner.pageIndex++;
						} else {
							// 如果集合中没有元素的情况下为第一页
							if (owner.pageIndex == 1) {
								// 显示空布局
								owner.emptyLayout.setVisibility(View.VISIBLE);
							}
						}
					}
				} else {
					// 状态异常 显示空布局
					owner.emptyLayout.setVisibility(View.VISIBLE);
				}
			} catch (JSONException e) {
				// Invalid JSON is only logged. Anything done before the failure, such as clearing
				// page 1 or setting hasMore, stays in effect.
				e.printStackTrace();
			}
		}
	}

	/**
	 * A failed request shows errorLayout, and tapping it calls refresh in the fragment.
	 */
	@Override
	public void a(int statusCode, String response, Throwable throwable) {
		// 显示异常布局
		owner.errorLayout.setVisibility(View.VISIBLE);
	}
	/**
	 * Hides loadingLayout and calls pullListView.o() when the request ends.
	 */
	@Override
	public void e() {
		// 结束加载 隐藏加载布局
		this.owner.loadingLayout.setVisibility(View.GONE);
		// 重新加载完成
		this.owner.pullListView.o();
	};

	
}
