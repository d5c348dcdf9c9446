/*
 * When the footer is tapped and the last reply had has_more 1, loads the next invoice page and
 * sets footer code 1; otherwise it only sets footer code 3.
 */
package com.telronor.CloudDriveStudent.fragment;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.view.View;

final class InvoiceRetryClickListener implements View.OnClickListener {
	private InvoiceFragment fragment;
	
	
	InvoiceRetryClickListener(InvoiceFragment fragment) {
		this.fragment = fragment;
	}


	@Override
	public final void onClick(View v) {
		if (fragment.mHasMore == 1) {
			fragment.fetchInvoices();
			fragment.mLoadMoreView = AppTools.listFooter(fragment.context, 1, fragment.mLoadMoreView);
		} else {
			fragment.mLoadMoreView = AppTools.listFooter(fragment.context, 3, fragment.mLoadMoreView);
		}
	}
}
