/*
 * Fills AppriseCouchActivity from one response with an order's lesson, comment, payment, pickup
 * price and coach data, then calls AppriseCouchActivity.updateOrderInfo. The two-argument a
 * accepts either plain JSON or an encoded body. It builds activity.order as a CoachLesson from
 * order[0] and patches it from lessonList[0], then reads indentCommentList, orderStreamList,
 * meetseeList and coach. d hides retryLayout and loadingLayout and shows loadFailedLayout, e hides
 * loadFailedLayout, and the Throwable variant shows retryLayout. A rejected HTTP code or status
 * reveals loadingLayout.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;
import android.view.View;

import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.model.CoachLesson;
import com.telronor.CloudDriveStudent.model.CoachProfile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 获取订单详细信息
 * <p>
 */

final class OrderLoadHandler extends com.loopj.android.http.E {
	private AppriseCouchActivity activity;

	OrderLoadHandler(AppriseCouchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void a(int aStatusCode, String aResponseBody) {

		String text;
		// The body is parsed as is when it contains "status", "{" and "[" together, e.g.
		// {"status":1,"order":[...]}; otherwise it goes through Base64Coder. A null body throws
		// NullPointerException at this check.
		if (aResponseBody.contains("status") && aResponseBody.contains("{")
				&& aResponseBody.contains("[")) {
			text = aResponseBody;
		} else {
			text = Base64Coder.decodeToString(aResponseBody);
		}

		AppTools.logInfo("AppriseCouchActivitygetData()+line:321",
				aResponseBody == null ? "null" : aResponseBody.toString());
		if (!TextUtils.isEmpty(text)) {
			try {
				JSONObject aJsonObject = new JSONObject(text);

				AppTools.logInfo("Apprice", aJsonObject.toString());

				// status is required; a missing key throws before the HTTP code is checked, ending
				// in the catch with no view change.
				int aStatus = aJsonObject.getInt("status");

				if (aStatusCode == 200) {
					// 获取status来判断返回结果

					if (aStatus == 1) {

						// Only the first entry of order and of lessonList is used; an empty array
						// makes getJSONObject throw and aborts the rest of the parse.
						activity.order = new CoachLesson(aJsonObject
								.getJSONArray("order").getJSONObject(0));
						JSONObject temp2 = aJsonObject
								.getJSONArray("lessonList").getJSONObject(0);
						if (temp2 != null) {
							if (temp2.has("hours")) {
								activity.order.setHours(temp2.getInt("hours"));
							}
							if (temp2.has("get_on_time")) {
								// Times arrive in seconds and are multiplied by 1000 to get
								// milliseconds, so a value of 90 becomes 90000.
								activity.order.setOnTime(temp2
										.getLong("get_on_time") * 1000);
							}
							if (temp2.has("get_off_time")) {
								activity.order.setOffTime(temp2
										.getLong("get_off_time") * 1000);
							}
							if (temp2.has("study_start_time")) {
								activity.order.setStudyStartTime(temp2
										.getLong("study_start_time") * 1000);
							}
							if (temp2.has("study_end_time")) {
								activity.order.setStudyEndTime(temp2
										.getLong("study_end_time") * 1000);
							}
							if (temp2.has("coach_id")) {
								activity.order.setCoachId(temp2.getInt("coach_id"));
							}
							activity.order.setLessonState(activity.order.getLessonState());
							if (temp2.has("code")) {
								activity.order.setCode(temp2.getString("code"));
							}
							if (temp2.has("lesson_state")) {
								activity.order.setLessonState(temp2
										.getInt("lesson_state"));
							}
							if (temp2.has("coach_state")) {
								activity.order.setCoachState(temp2.getInt("coach_state"));
							}
						}
						// The list is skipped when the serialized response contains an empty-array
						// or null form of it. This text search runs over the whole response, not
						// just this key. When skipped, commentStatus becomes 0; when the list has
						// an item, it becomes 1 and commentContent is reset to empty before
						// reading.
						if (aJsonObject.has("indentCommentList")
								&& (!aJsonObject.toString().contains(
										"\"indentCommentList\":[]") && !aJsonObject
										.toString().contains(
												"\"indentCommentList\":null"))) {
							JSONArray jsonArray = aJsonObject
									.getJSONArray("indentCommentList");
							if (jsonArray.length() > 0) {
								activity.commentStatus = 1;
								activity.commentContent = "";
								JSONObject commentObject = jsonArray
										.getJSONObject(0);
								// comment and grade come from the first comment only, and each is
								// left unchanged when its key holds null, so coachRating keeps its
								// earlier value in that case.
								if (commentObject.has("comment")
										&& !commentObject.toString().contains(
												"\"comment\":null")) {
									activity.commentContent = commentObject
											.getString("comment");
								}
								if (commentObject.has("grade")
										&& !commentObject.toString().contains(
												"\"grade\":null")) {
									activity.coachRating = commentObject
											.getInt("grade");
								}
							}
						} else {
							activity.commentStatus = 0;
						}
						if (aJsonObject.has("orderStreamList")
								&& !aJsonObject.toString().contains(
										"\"orderStreamList\":null")) {
							// orderStreamList is stored in payment as its raw JSON text and is not
							// parsed here.
							activity.payment = aJsonObject
									.getString("orderStreamList");
						}

						// meetseeList must exist and not be [], null or an empty string; only the
						// first item's price is copied into pickupMoney, which otherwise keeps its
						// earlier value.
						if (aJsonObject.has("meetseeList")
								&& !aJsonObject.toString().contains(
										"\"meetseeList\":[]")
								&& !aJsonObject.toString().contains(
										"\"meetseeList\":null")
								&& !aJsonObject.getString("meetseeList")
										.equals("")) {
							JSONArray jsonArray = aJsonObject
									.getJSONArray("meetseeList");
							if (jsonArray.length() > 0) {
								JSONObject pickupMappingObject = jsonArray
										.getJSONObject(0);
								if (pickupMappingObject.has("price")
										&& !pickupMappingObject.toString()
												.contains("\"price\":null")) {
									activity.pickupMoney = pickupMappingObject
											.getDouble("price");
								}
							}
						}

						// coach is read as an array and its first object updates activity.coach in
						// place. A CoachProfile is created only when none exists, so fields absent
						// here keep values set earlier, for example by CoachInfoHandler.
						if (aJsonObject.has("coach")
								&& (!aJsonObject.toString().contains(
										"\"coach\":[]") && !aJsonObject
										.toString().contains("\"coach\":null"))) {
							JSONObject AJsonObject = aJsonObject.getJSONArray(
									"coach").getJSONObject(0);

							if (AJsonObject != null) {
								if (activity.coach == null) {
									activity.coach = new CoachProfile();
								}
								if (AJsonObject.has("id")) {
									activity.coach.setTeacherId(AJsonObject.getInt("id"));
								}
								if (AJsonObject.has("username")
										&& !AJsonObject.toString().contains(
												"\"username\":null")) {
									activity.coach.setUserName(AJsonObject
											.getString("username"));
								}
								if (AJsonObject.has("phone")
										&& !AJsonObject.toString().contains(
												"\"phone\":null")) {
									activity.coach.setPhone(AJsonObject
											.getString("phone"));
								}
								if (AJsonObject.has("avatar")
										&& !AJsonObject.toString().contains(
												"\"avatar\":null")) {
									activity.coach.setAvatarUrl(AJsonObject
											.getString("avatar"));
								}
								if (AJsonObject.has("car_brand")
										&& !AJsonObject.toString().contains(
												"\"car_brand\":null")) {
									// car_brand fills both the car brand and the car field.
									activity.coach.setCarBrand(AJsonObject
											.getString("car_brand"));
									activity.coach.setCar(AJsonObject
											.getString("car_brand"));
								}
								if (AJsonObject.has("plate")
										&& !AJsonObject.toString().contains(
												"\"plate\":null")) {
									activity.coach.setPlate(AJsonObject
											.getString("plate"));
								}
								// fee is divided by 100 before setCharge, so 12000 becomes 120.0.
								// Unlike most keys it has no null check, so a null fee throws and
								// stops the parse.
								if (AJsonObject.has("fee")) {
									activity.coach.setCharge(AJsonObject
											.getDouble("fee") / 100);
								}
								if (AJsonObject.has("star_stat")
										&& !AJsonObject.toString().contains(
												"\"star_stat\":null")) {
									activity.coach.setStarStat((AJsonObject
											.getString("star_stat")));
								}
								if (AJsonObject.has("indent_sum")
										&& !AJsonObject.toString().contains(
												"\"indent_sum\":null")) {
									activity.coach.setOrderSum(AJsonObject
											.getInt("indent_sum"));
								}
								if (AJsonObject.has("level")
										&& !AJsonObject.toString().contains(
												"\"level\":null")) {
									activity.coach.setLevel(AJsonObject
											.getInt("level"));
								}
							}

						}
						// updateOrderInfo is static and takes the activity, redrawing from the
						// fields filled above.
						if (activity.order != null) {
							AppriseCouchActivity.updateOrderInfo(activity);
						} else {
							activity.loadingLayout.setVisibility(View.VISIBLE);
						}
					} else {
						activity.loadingLayout.setVisibility(View.VISIBLE);
					}

				} else {
					activity.loadingLayout.setVisibility(View.VISIBLE);
				}
			} catch (JSONException aE) {
				aE.printStackTrace();
			}
		}
	}

	@Override
	public void a(int aStatusCode, String aResponseBody, Throwable aError) {
		activity.retryLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void d() {
		activity.retryLayout.setVisibility(View.GONE);
		activity.loadingLayout.setVisibility(View.GONE);
		activity.loadFailedLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void e() {
		activity.loadFailedLayout.setVisibility(View.GONE);
	}

}
