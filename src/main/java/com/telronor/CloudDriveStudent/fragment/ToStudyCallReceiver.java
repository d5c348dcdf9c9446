/*
 * Listens for the phone-call broadcast of the upcoming lessons list. It opens a confirm popup
 * showing the coach's name and phone, whose confirm button dials through DialClickListener.
 */
package com.telronor.CloudDriveStudent.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telronor.CloudDriveStudent.model.CoachLesson;
import com.telronor.CloudDriveStudent.common.PopupHelper;

final class ToStudyCallReceiver extends BroadcastReceiver {
	/**所有者Fragment*/
	ToStudyFragment owner;
	/**
	 * @param owner
	 */
	ToStudyCallReceiver(ToStudyFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Other actions are ignored. "position" indexes owner.orders directly, without the two-row
		// header offset used for item clicks. -1 means the extra was missing, and then no popup is
		// shown.
		if ("com.yunjia.student.ACTION_TOSTUTY_BL_PHONECALL".equals(intent.getAction())) {
			// 获取位置
			int position = intent.getIntExtra("position", -1);
			// 如果有效
			if (position != -1) {
				// 获取预约订单
				CoachLesson order = (CoachLesson)owner.orders.get(position);
				// 显示dialog
				PopupHelper.showConfirmPopup(context,owner.rootView,order.getTName(),order.getTPhone(),new DialClickListener(this, order));
			 }
		 }
	 }
}
