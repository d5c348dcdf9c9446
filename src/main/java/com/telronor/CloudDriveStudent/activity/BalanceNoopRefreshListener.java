/*
 * Implements g with an empty a(), so that callback does nothing.
 */
package com.telronor.CloudDriveStudent.activity;

final class BalanceNoopRefreshListener implements com.handmark.pulltorefresh.library.g {

	BalanceNoopRefreshListener(BalanceActivity activity) {
	}
	
	@Override
	public final void a() {
	}
}
