/*
 * Handles the action button of one reservation row, choosing what to do from the adapter's mode.
 * Mode 1 asks for a phone call. Mode 2 either requests deletion or opens MeetActivity for the same
 * coach. Mode 3 requests cancellation. Each request goes out as a broadcast carrying the row
 * position or the order id.
 */
package com.telronor.CloudDriveStudent.adpater;

import android.content.Intent;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;
import android.view.View;

import com.telronor.CloudDriveStudent.activity.MeetActivity;
import com.telronor.CloudDriveStudent.model.CoachLesson;

final class ReservationClickListener implements View.OnClickListener {

	private ReservationListAdapter adapter;
	private final CoachLesson reservation;
	private final int position;

	ReservationClickListener(ReservationListAdapter adapter, CoachLesson reservation, int position) {

		this.adapter = adapter;
		this.reservation = reservation;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		if (adapter.mode == 1) {
			// No broadcast is sent when the coach has no phone number.
			if (!TextUtils.isEmpty(reservation.getTPhone())) {
				Intent intent = new Intent("com.yunjia.student.ACTION_TOSTUTY_BL_PHONECALL");
				intent.putExtra("position", position);
				adapter.context.sendBroadcast(intent);
			}
		} else if (adapter.mode == 2) {
			if (adapter.deletable) {
				// An order in state 5 gets a toast instead of the delete broadcast.
				if (reservation.getLessonState() != 5) { // 订单状态非待取消
					Intent intent = new Intent("com.yunjia.student.ACTION_FINISH_BL_DELETE");
					intent.putExtra("o_id", reservation.getId());
					adapter.context.sendBroadcast(intent);
				} else {
					AppTools.showToast(adapter.context, "待取消订单不能删除");
				}
				// The position is kept on the adapter for removePendingItem, which drops that row
				// and then resets the marker.
				adapter.pendingDeletePosition = position;
			} else {
				Intent intent = new Intent(adapter.context, MeetActivity.class);
				intent.setFlags(0);
				intent.putExtra("t_id", reservation.getCoachId());
				adapter.context.startActivity(intent);
			}
		} else if (adapter.mode == 3) {
			Intent intent = new Intent("com.yunjia.student.ACTION_WAITPAY_CANCEL");
			intent.putExtra("o_id", reservation.getId());
			intent.putExtra("position", position);
			adapter.context.sendBroadcast(intent);
		}
	}
}
