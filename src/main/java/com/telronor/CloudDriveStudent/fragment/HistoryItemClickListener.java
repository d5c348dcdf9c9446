/*
 * Opens the coach rating screen for a tapped history row, passing the order code and coach id as
 * intent extras.
 */
package com.telronor.CloudDriveStudent.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telronor.CloudDriveStudent.activity.AppriseCouchActivity;
import com.telronor.CloudDriveStudent.model.CoachLesson;

final class HistoryItemClickListener implements AdapterView.OnItemClickListener {

	/**所有者*/
	private HistoryStudyFragment owner;
	/**
	 * @param owner
	 */
	HistoryItemClickListener(HistoryStudyFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 实例化对象
		CoachLesson order = (CoachLesson)owner.orders.get(position - 1);
		// 跳转到评价教练
		Intent intent = new Intent(owner.context, AppriseCouchActivity.class);
		// The order was taken at position - 1 because one list row sits before the first order, so
		// row 1 maps to orders index 0.
		intent.putExtra("o_id", order.getOrderCode());
		intent.putExtra("coach_id", order.getCoachId());
		owner.context.startActivity(intent);
	}
}
