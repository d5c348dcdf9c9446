/*
 * Loads one page of MyCouponActivity's coupons and its filter categories from a Base64-decoded
 * JSON reply. d shows the loading view only for page 1 and hides the content and network views,
 * and e hides the loading view and calls o on couponListView. The success handler fills the
 * summary label, stores has_more in loadMode and appends coupons, then rebuilds filterItems and
 * resizes the filter list and its mask to match. page is shared with the activity and must be 1
 * for a fresh load so that stale coupons are cleared.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.common.CommonUtils;
import com.telronor.CloudDriveStudent.model.Coupon;

final class CouponListHandler extends E {// 获取优惠券列表

	private MyCouponActivity activity;

	CouponListHandler(MyCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void d() {
		if (activity.page == 1) {
			activity.loadingLayout.setVisibility(View.VISIBLE);
		}

		activity.contentLayout.setVisibility(View.GONE);
		activity.networkLayout.setVisibility(View.GONE);
	}

	@Override
	public void e() {
		activity.loadingLayout.setVisibility(View.GONE);
		activity.couponListView.o();
	}

	@Override
	public void a(int statusCode,String responseBody) {
		String decodeContent = Base64Coder.decodeToString(responseBody);

		if (!TextUtils.isEmpty(decodeContent)) {
			try {
				JSONObject jsonObject = new JSONObject(decodeContent);
				AppTools.logInfo("MyTicketActivity", jsonObject.toString());

				if (jsonObject.has("c_count")) {
					// For example, c_count 3 and all_money 25.5 give the label 余3张    共25.5元,
					// because the money part is appended to whatever text the label already holds.
					activity.filterLabel.setText("余"
							+ jsonObject.getInt("c_count") + "张    ");
				}

				if (jsonObject.has("all_money")) {
					activity.filterLabel.setText(activity.filterLabel.getText()
							+ "共" + jsonObject.getDouble("all_money") + "元");
				}

				if (jsonObject.has("has_more")) {
					activity.loadMode = jsonObject.getInt("has_more");
				} else {
					activity.loadMode = 0; // has_more不存在，默认为0
				}

				if (jsonObject.has("couponList")) {
					JSONArray couponJsonList = jsonObject.getJSONArray("couponList");
					if (couponJsonList != null && couponJsonList.length() > 0) {

						ArrayList<Coupon> couponList = Coupon.fromJsonArray(couponJsonList);
						if (couponList != null && couponList.size() > 0) {
							if (activity.page == 1)
							{// 第一次加载数据前，清除list中已有的数据
								activity.coupons.clear();
							}
							activity.coupons.addAll(couponList);
							activity.couponAdapter.notifyDataSetChanged();
							// page advances only when at least one coupon was parsed, so an empty
							// reply keeps the same page for the next request. After a first load
							// page goes from 1 to 2, and later replies append.
							activity.page++;
						} 
						else 
						{
							// An empty parsed list and an empty couponList array both show
							// networkLayout and leave the list unchanged.
							activity.networkLayout.setVisibility(View.VISIBLE);
						}
					} else 
					{
						activity.networkLayout.setVisibility(View.VISIBLE);
					}
				} 
				else 
				{
					// Without a couponList key the stored coupons are cleared only on page 1.
					if (activity.page == 1) {
						activity.coupons.clear();
						activity.couponAdapter.notifyDataSetChanged();
					}
					activity.networkLayout.setVisibility(View.VISIBLE);
				}

				if (jsonObject.has("typeList"))
				{// 从接口获取优惠券分类数据
					// filterItems must start with the 全部 entry, whose type_id is -1; that entry is
					// added when the list is empty or its first item has another type_name.
					if (activity.filterItems.size() == 0 
							|| !"全部".equals(((JSONObject) activity.filterItems.get(0)).getString("type_name")))
					{// 插入“全部”分类
						JSONObject allObj = new JSONObject();
						allObj.put("type_name", "全部");
						allObj.put("type_id", -1);
						activity.filterItems.add(allObj);
					}

					JSONArray typeJsonList = jsonObject.getJSONArray("typeList");
					if (typeJsonList != null && typeJsonList.length() > 0) 
					{// 获取到分类数据时，重建分类列表
						// A non-empty typeList replaces all earlier entries, so the 全部 item is
						// dropped and then re-inserted at index 0. For example, two server types
						// give [全部 -1, type1, type2, 已过期 -2], which is four items.
						activity.filterItems.clear();
						for (int i = 0; i < typeJsonList.length(); i++) {
							activity.filterItems.add(typeJsonList.getJSONObject(i));
						}

						// 添加“已过期”分类
						JSONObject invalidObj = new JSONObject();
						invalidObj.put("type_name", "已过期");
						invalidObj.put("type_id", -2);
						activity.filterItems.add(invalidObj);

						// 添加“全部”分类
						JSONObject allObj = new JSONObject();
						allObj.put("type_name", "全部");
						allObj.put("type_id", -1);
						activity.filterItems.add(0, allObj);
					}
				} 
				else 
				{
					if (activity.filterItems.size() == 0 
							|| !"全部".equals(((JSONObject) activity.filterItems.get(0)).getString("type_name")))
					{
						JSONObject allObj = new JSONObject();
						allObj.put("type_name", "全部");
						allObj.put("type_id", -1);
						activity.filterItems.add(allObj);
					}
				}

				// 设置优惠券分类列表的高度
				ViewGroup.LayoutParams filterParams = activity.filterList.getLayoutParams();
				// The list gets one 45 dp row per item, so four items give four times the pixel
				// value that CommonUtils.dpToPx returns for 45.
				filterParams.height = activity.filterItems.size() * CommonUtils.dpToPx(activity, 45);
				activity.filterList.setLayoutParams(filterParams);

				// 设置遮罩层高度，与分类列表一致
				ViewGroup.LayoutParams maskParams = activity.filterMask.getLayoutParams();
				maskParams.height = filterParams.height;
				activity.filterMask.setLayoutParams(maskParams);

				activity.filterAdapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void a(int statusCode,String responseBody, Throwable error) 
	{
		activity.contentLayout.setVisibility(View.VISIBLE);
	}
}
