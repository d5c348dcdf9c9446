package com.telronor.CloudDriveStudent.activity;

import android.view.View;

final class PhaseClickListener implements View.OnClickListener {

	private MyPhaseActivity activity;

	PhaseClickListener(MyPhaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A click sends the license confirmation; its reply handler reloads the log.
		MyPhaseActivity.confirmLicense(activity);
	}
}
