/*
 * Opens CoachListActivity for the order in the static MeetActivity.orderId, reaching the activity
 * through the OrderCheckResponseHandler that built this listener.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class ViewOrderClickListener implements OnClickListener {

	private OrderCheckResponseHandler handler;

	ViewOrderClickListener(OrderCheckResponseHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(this.handler.activity.context, CoachListActivity.class);
		// The id is read at click time, not when the popup was built, so it is whatever value was
		// last stored in MeetActivity.orderId.
		intent.putExtra("orderId", MeetActivity.orderId);
		this.handler.activity.startActivity(intent);
	}

}
