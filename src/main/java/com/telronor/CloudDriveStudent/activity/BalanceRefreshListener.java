/*
 * Implements h so that its a callback reloads the balance through activity.loadBalance(). The
 * refresh view passed in is not used.
 */
package com.telronor.CloudDriveStudent.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class BalanceRefreshListener implements com.handmark.pulltorefresh.library.h {
	
	private BalanceActivity activity;
	
	BalanceRefreshListener(BalanceActivity activity) {
		this.activity = activity;
	} 

	@Override
	public final void a(PullToRefreshBase refreshView) {
		activity.loadBalance();
	}
	
}
