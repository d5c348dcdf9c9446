/*
 * When more invoice rows are requested, a() fetches the next page only while the fragment's
 * mHasMore is 1 and sets the list footer to state 1, and otherwise sets the footer to state 3
 * without fetching.
 */
package com.telronor.CloudDriveStudent.fragment;

import com.telronor.CloudDriveStudent.common.AppTools;

/**
 * 
 * 加载更多
 */
final class InvoiceLoadMoreListener implements com.handmark.pulltorefresh.library.g {
	private InvoiceFragment fragment;
	
	
	InvoiceLoadMoreListener(InvoiceFragment fragment) {
		this.fragment = fragment;
	}


	@Override
	public final void a() {
		if (fragment.mHasMore == 1) {
			fragment.fetchInvoices();
			fragment.mLoadMoreView = AppTools.listFooter(fragment.context, 1, fragment.mLoadMoreView);
		} else {
			fragment.mLoadMoreView = AppTools.listFooter(fragment.context, 3, fragment.mLoadMoreView);
		}
	}
}
