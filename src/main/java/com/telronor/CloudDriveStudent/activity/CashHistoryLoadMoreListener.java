package com.telronor.CloudDriveStudent.activity;

import com.handmark.pulltorefresh.library.g;

/**
 * Loads with the activity's page counter, which the response handler advances.
 */
final class CashHistoryLoadMoreListener implements g {

	private GetCashHistoryActivity activity;
	
	CashHistoryLoadMoreListener(GetCashHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		activity.loadPage();
	}
}
