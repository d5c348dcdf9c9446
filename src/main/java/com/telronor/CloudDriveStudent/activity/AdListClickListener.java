/*
 * Forwards every click on the attached view to AdListActivity.requestAds and keeps only the
 * activity it was built with.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;

final class AdListClickListener implements View.OnClickListener {

	private AdListActivity activity;

	AdListClickListener(final AdListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.requestAds();
	}
}
