/*
 * Turns the order-detail reply into PayBillActivity state. It reads the order into orderDetail and
 * adds lesson hours and times, pickup price and address, and coach data into couchInfo. Then it
 * shows the order. The two-argument a() does the parsing. d() swaps the content and error layouts
 * for the loading layout, e() hides loading again, and the three-argument a() reveals the content
 * layout.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;
import android.view.View;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.model.CoachLesson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取订单信息
 * 
 *
 */
final class OrderInfoHandler extends E {
	private PayBillActivity activity;

	OrderInfoHandler(PayBillActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(int state, String response) {
		String result = "";
		// A reply without the text "status" is taken as Base64 and decoded; otherwise it is used
		// as it is.
		if (response != null && !response.contains("status")) {
			result = Base64Coder.decodeToString(response);
		} else {
			result = response;
		}
		// Logs the raw reply, not the decoded one.
		AppTools.logInfo("PayBillActivityselectCouch()", response == null ? "null" : response.toString());
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject o = new JSONObject(result);
				AppTools.logInfo("PayBillActivity", o.toString());
				int status = o.getInt("status");
				// Only HTTP 200 with status 1 fills the order; any other reply just reveals the
				// content layout.
				if (state == 200 && status == 1) {
					JSONObject order = o.getJSONArray("order").getJSONObject(0);
					activity.orderDetail = new CoachLesson(order);

					order = o.getJSONArray("lessonList").getJSONObject(0);
					if (order != null) {
						// Serialized-text checks skip a key whose value is an empty string, since
						// getInt or getLong on "" would throw JSONException and abort the whole
						// parse.
						if (order.has("hours") && !order.toString().contains("\"hours\":\"\"")) {
							// 约课时
							activity.orderDetail.setHours(order.getInt("hours"));
						}
						// The time is scaled by 1000, from seconds to milliseconds.
						if (order.has("study_start_time") && !order.toString().contains("\"study_start_time\":\"\"")) {
							// 开始时间
							activity.orderDetail.setStudyStartTime(order.getLong("study_start_time") * 1000L);
						}
						if (order.has("study_end_time") && !order.toString().contains("\"study_end_time\":\"\"")) {
							// 结束时间
							activity.orderDetail.setStudyEndTime(order.getLong("study_end_time") * 1000L);
						}
					}

					// meetseeList may be absent, null, "" or [] when there is no pickup, and is then
					// skipped.
					if (o.has("meetseeList") && !o.toString().contains("\"meetseeList\":null")
							&& !o.toString().contains("\"meetseeList\":\"\"")
							&& !o.toString().contains("\"meetseeList\":[]")) {
						order = o.getJSONArray("meetseeList").getJSONObject(0);
						if (order != null) {
							if (order.has("price")) {
								// 上门取车费用
								activity.orderDetail.setPickPrice(order.getDouble("price"));
							}
							if (order.has("get_addr")) {
								// 上门取车地址
								activity.orderDetail.setPickAddress(order.getString("get_addr"));
							}
						}
					}

					// Coach data is read only when "coach" is neither an empty array nor null;
					// only the first element is used.
					if (o.has("coach") && (!o.toString().contains("\"coach\":[]") && !o.toString().contains("\"coach\":null"))) {
						order = o.getJSONArray("coach").getJSONObject(0);
						if (order != null) {
							if (order.has("id")) {
								activity.couchInfo.setTeacherId(order.getInt("id"));
							}
							if (order.has("username") && !order.toString().contains("\"username\":null")) {
								// 教练名字
								activity.couchInfo.setUserName(order.getString("username"));
							}
							if (order.has("phone") && !order.toString().contains("\"phone\":null")) {
								// 教练手机号
								activity.couchInfo.setPhone(order.getString("phone"));
							}
							if (order.has("avatar") && !order.toString().contains("\"avatar\":null")) {
								// 教练头像
								activity.couchInfo.setAvatarUrl(order.getString("avatar"));
							}
							// The brand string fills both the car and the car-brand fields.
							if (order.has("car_brand") && !order.toString().contains("\"car_brand\":null")) {
								// 品牌
								activity.couchInfo.setCar(order.getString("car_brand"));
								activity.couchInfo.setCarBrand(order.getString("car_brand"));
							}
							if (order.has("plate") && !order.toString().contains("\"plate\":null")) {
								// 车牌
								activity.couchInfo.setPlate(order.getString("plate"));
							}
							if (order.has("star_stat") && !order.toString().contains("\"star_stat\":null")) {
								// 评价
								activity.couchInfo.setStarStat(order.getString("star_stat"));
							}
						}
					}

					if (activity.orderDetail != null) {
						activity.showOrder();
					} else {
						activity.contentLayout.setVisibility(View.VISIBLE);
					}
				} else {
					activity.contentLayout.setVisibility(View.VISIBLE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void a(int state, String response, Throwable error) {
		activity.contentLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public final void d() {
		activity.contentLayout.setVisibility(View.GONE);
		activity.errorLayout.setVisibility(View.GONE);
		activity.loadingLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public final void e() {
		activity.loadingLayout.setVisibility(View.GONE);
	}
}
