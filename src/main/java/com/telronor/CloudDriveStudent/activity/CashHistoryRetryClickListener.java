/*
 * On click, passes the activity to GetCashHistoryActivity.refreshFooter; the clicked view itself
 * is ignored.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;

/**
 * Retry goes through the same path as load-more.
 */
final class CashHistoryRetryClickListener implements View.OnClickListener {
	
	private GetCashHistoryActivity activity;
	
	CashHistoryRetryClickListener(GetCashHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		GetCashHistoryActivity.refreshFooter(activity);
	}

}
