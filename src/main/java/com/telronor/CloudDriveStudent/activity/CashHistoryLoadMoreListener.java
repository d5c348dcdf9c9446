package com.telronor.CloudDriveStudent.activity;

import com.handmark.pulltorefresh.library.g;

/**
 * Loads the next page while has_more says there is one; the response handler advances the page.
 */
final class CashHistoryLoadMoreListener implements g {

	private GetCashHistoryActivity activity;
	
	CashHistoryLoadMoreListener(GetCashHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		GetCashHistoryActivity.refreshFooter(activity);
	}
}
