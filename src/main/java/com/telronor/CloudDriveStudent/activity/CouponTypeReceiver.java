/*
 * Applies a coupon type chosen from the filter list, which arrives as a broadcast with the
 * ACTION_SEARCH_TYPE action. It shows the type name and reloads the coupons only if the type id
 * changed. It then hides the filter list and mask and resets the arrow glyph.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

final class CouponTypeReceiver extends BroadcastReceiver {

	private MyCouponActivity activity;

	CouponTypeReceiver(MyCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.yunjia.student.ACTION_SEARCH_TYPE".equals(action)) {
			// A missing type_id reads as -1, which is the same id the 全部 entry uses.
			int typeId = intent.getIntExtra("type_id", -1);
			String typeName = intent.getStringExtra("type_name");
			if (!TextUtils.isEmpty(typeName)) {
				activity.filterItemView1.setText(typeName);
			}

			if (activity.couponType != typeId) {// 判断筛选的优惠券方式有无改变
				activity.couponType = typeId;
				activity.refresh();
			}

			// 隐藏筛选列表和遮罩层，重置箭头
			activity.filterList.setVisibility(View.GONE);
			activity.filterMask.setVisibility(View.GONE);
			activity.arrowView.setText("\u25bc");
		}
	}
}
