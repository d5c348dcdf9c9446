/*
 * Maps a tapped row of CoachListActivity's list to an entry of activity.coaches and starts
 * SelectCoachActivity with that coach and the order id.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telronor.CloudDriveStudent.model.CoachProfile;

/**
 * Opens SelectCoachActivity for the tapped coach of the order. Row 0 is the list's pull header.
 */
final class CoachItemClickListener implements AdapterView.OnItemClickListener {

	private CoachListActivity activity;

	CoachItemClickListener(CoachListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions are one ahead of the list because of the header, so position 1 is coaches[0];
		// position 0 and anything past the last coach are ignored.
		if (position >= 1 && position <= activity.coaches.size()) {
			Intent intent = new Intent(activity.context, SelectCoachActivity.class);
			intent.putExtra("coach", (CoachProfile) activity.coaches.get(position - 1));
			intent.putExtra("o_id", activity.orderId);
			activity.startActivity(intent);
		}
	}
}
