/*
 * Calls the cash history activity's reload each time a is invoked; the refreshView passed in is
 * not used.
 */
package com.telronor.CloudDriveStudent.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.h;

final class CashHistoryRefreshListener implements h {
	
	private GetCashHistoryActivity activity;
	
	CashHistoryRefreshListener(GetCashHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(PullToRefreshBase refreshView) {
		activity.reload();
	}
}
