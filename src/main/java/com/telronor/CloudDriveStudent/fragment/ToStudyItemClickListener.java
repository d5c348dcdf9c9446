/*
 * Opens the lesson detail screen for a tapped upcoming lesson, or only shows a toast when the
 * order's lesson state is 5. The coach's details are copied from the order into a CoachProfile,
 * which is passed as the "coach" extra along with the order code as "o_id".
 */
package com.telronor.CloudDriveStudent.fragment;

import android.content.Intent;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.view.View;
import android.widget.AdapterView;

import com.telronor.CloudDriveStudent.activity.StudyPageActivity;
import com.telronor.CloudDriveStudent.model.CoachLesson;
import com.telronor.CloudDriveStudent.model.CoachProfile;

final class ToStudyItemClickListener implements AdapterView.OnItemClickListener {

	/**所有者*/
	private ToStudyFragment owner;
	/**
	 * @param owner
	 */
	ToStudyItemClickListener(ToStudyFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 前两项是列表头
		if (position >= 2) {
			// Position 2 maps to orders index 0. Taps on the two header rows fall outside this
			// branch and do nothing.
			CoachLesson order = (CoachLesson)owner.orders.get(position - 2);
			// 订单待取消时只做提示
			if (order.getLessonState() == 5) {
				AppTools.showToast(owner.context, "订单待取消");
			} else {
			// 实现订单详情
			Intent intent = new Intent(owner.context, StudyPageActivity.class);
			intent.putExtra("o_id", order.getOrderCode());
			// 组装教练对象
			CoachProfile coach = new CoachProfile();
			coach.setTeacherId(order.getCoachId());
			coach.setAvatarUrl(order.getTAvatar());
			coach.setCar(order.getCar());
			coach.setPlate(order.getPlate());
			coach.setUserName(order.getTName());
			coach.setPhone(order.getTPhone());
			// 传递数据
			intent.putExtra("coach", coach);
			owner.context.startActivity(intent);
			}
		}
	}
	
}
