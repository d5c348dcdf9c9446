/*
 * Fetches order details before payment and opens PayMoneyActivity when the reply has status 1. d
 * shows a waiting popup over rootLayout, with 6000 as its last argument. On success that popup is
 * dismissed after the new activity starts. A status other than 1, or a failure, replaces the popup
 * with an error popup. The constructor's flag and orderData are passed on unchanged to the new
 * activity.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.common.PopupHelper;

final class PhasePayInfoHandler extends E// 获取订单详情
{

	private MyPhaseActivity activity;
	private final int flag;
	private final String orderData;

	PhasePayInfoHandler(MyPhaseActivity activity, int flag, String orderData) 
	{
		this.activity = activity;
		this.flag = flag;
		this.orderData = orderData;
	}

	@Override
	public void d() 
	{
		super.d();
		PopupHelper.showProgressPopup(activity.context, activity.rootLayout,
				"请稍后", -1, 6000);
	}

	@Override
	public void a(int statusCode, String responseBody) 
	{
		String decodeContent = responseBody;
		if (null != decodeContent && !decodeContent.contains("{")) {
			decodeContent = Base64Coder.decodeToString(responseBody);
		}

		if (!TextUtils.isEmpty(decodeContent)) 
		{
			try 
			{
				JSONObject jsonObject = new JSONObject(decodeContent);
				AppTools.logInfo("MyPhaseActivitygetPayInfoData(); 201",
								jsonObject.toString());

				int status = jsonObject.getInt("status");
				if (status == 1) {
					Intent intent = new Intent(activity.context,
							PayMoneyActivity.class);
					// setFlags replaces every intent flag with the given value rather than adding
					// to the existing flags.
					intent.setFlags(flag);
					intent.putExtra("data", orderData);
					// The whole reply object goes along as the order extra, next to the caller's
					// orderData as data.
					intent.putExtra("order", jsonObject.toString());// 订单信息
					activity.startActivity(intent);

					PopupHelper.dismissPopup();
				} else {
					PopupHelper.showProgressPopup(activity.context,
							activity.rootLayout, jsonObject.getString("msg"),
							R.drawable.icon_fail, 1000);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void a(int statusCode,String responseBody, Throwable error) {
		PopupHelper.showProgressPopup(activity.context, activity.rootLayout,
				"请重试", R.drawable.icon_fail, 1000);
	}
}
