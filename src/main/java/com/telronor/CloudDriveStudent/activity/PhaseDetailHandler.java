/*
 * Fills MyPhaseActivity with the detail of the current phase from a reply that may arrive as plain
 * JSON or Base64-encoded. d shows footerLayout and hides refreshLayout, e hides footerLayout, and
 * the failure handler shows refreshLayout again. On HTTP 200 with status 1, the success handler
 * stores the comment, order and audit state plus the order number and price, then passes each log
 * entry to updateStep.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.common.Base64Coder;

final class PhaseDetailHandler extends E {// 该阶段的详细数据,不是数据列表

	private MyPhaseActivity activity;

	PhaseDetailHandler(MyPhaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void d() {
		activity.footerLayout.setVisibility(View.VISIBLE);
		activity.refreshLayout.setVisibility(View.GONE);
	}

	@Override
	public void e() {
		activity.footerLayout.setVisibility(View.GONE);
	}

	@Override
	public void a(int statusCode, String responseBody) 
	{
		String decodeContent = responseBody;
		// A null body skips decoding and then fails the isEmpty test, so nothing is parsed.
		if (null != decodeContent && !decodeContent.contains("status")) {
			decodeContent = Base64Coder.decodeToString(responseBody);
		}
		AppTools.logInfo("MyPhaseActivity", decodeContent);

		if (!TextUtils.isEmpty(decodeContent)) {
			try {
				JSONObject jsonObject = new JSONObject(decodeContent);
				AppTools.logInfo("MyPhaseActivity", jsonObject.toString());

				int status = jsonObject.getInt("status");
				if (statusCode == 200 && status == 1) 
				{
					// log is read first, so if it is missing getJSONArray throws and none of the
					// fields below are set.
					JSONArray phaseJsonList = jsonObject.getJSONArray("log");

					activity.commentStatus = jsonObject.getInt("isComment");// 是否可以评价标识
					// onStepChanged gets apply_status as an argument before orderStatus is assigned.
					MyPhaseActivity.onStepChanged(activity, jsonObject.getInt("apply_status"));
					activity.orderStatus = jsonObject.getInt("apply_status");// 订单状态标识
					activity.auditStatus = jsonObject.getInt("check_status");// 审核状态标识

					// 评论数据
					if (jsonObject.has("comment") && !jsonObject.isNull("comment")) 
					{ 
						// comment is parsed from its string form, which works whether the server
						// sends an object or a JSON string.
						JSONObject commentObj = new JSONObject(jsonObject.getString("comment"));
						activity.commentContent = commentObj.getString("comment");// 评论内容
					}

					// 订单数据
					if (jsonObject.has("order") 
							&& !jsonObject.isNull("order") 
							&& !jsonObject.getString("order").trim().equals("")) 
					{
						JSONObject orderObj = new JSONObject(jsonObject.getString("order"));
						if (orderObj.has("order_code")) 
						{
							activity.orderCode = orderObj.getString("order_code");// 订单号
						}

						if (orderObj.has("pay_price")) 
						{
							activity.orderMoney = orderObj.getDouble("pay_price");// 订单费用
						}

						// markPaid runs whenever a non-blank order is present, even if that order
						// has no order_code or pay_price.
						MyPhaseActivity.markPaid(activity, 1);
					}

					for (int i = 0; i < phaseJsonList.length(); i++) 
					{// 根据phase_id更新对应的子阶段
						String beginTime = "";
						// An empty begin_time stays empty; any other value is reformatted with the
						// pattern yyyy-MM-dd before updateStep matches the entry by phase_id.
						if (!"".equals(phaseJsonList.getJSONObject(i).getString("begin_time"))) 
						{
							beginTime = MyPhaseActivity.formatTimestamp(
									phaseJsonList.getJSONObject(i).getString("begin_time"), "yyyy-MM-dd");
						}

						activity.updateStep(phaseJsonList.getJSONObject(i).getInt("phase_id"),
								phaseJsonList.getJSONObject(i).getInt("flag"), beginTime);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void a(int statusCode,String responseBody, Throwable error) {
		activity.refreshLayout.setVisibility(View.VISIBLE);
	}
}
