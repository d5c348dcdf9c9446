/*
 * Load-more callback for the upcoming lessons list. It only requests another page while
 * owner.hasMore is 1.
 */
package com.telronor.CloudDriveStudent.fragment;

import com.telronor.CloudDriveStudent.common.AppTools;

final class ToStudyLoadMoreListener implements com.handmark.pulltorefresh.library.g {

	/**所有者*/
	private ToStudyFragment owner;

	ToStudyLoadMoreListener(ToStudyFragment owner) {
		this.owner = owner;
	}

	@Override
	public void a() {
		// 在有更多的前提下继续加载
		if (owner.hasMore == 1) {
			// Requests the page held in pageIndex, which the previous non-empty response already
			// advanced, and switches the footer to mode 1. When hasMore is 0, no request is made
			// and the footer is set to mode 3.
			owner.requestList();
			owner.footerLayout = AppTools.listFooter(owner.context, 1, owner.footerLayout);
		} else {
			owner.footerLayout = AppTools.listFooter(owner.context, 3, owner.footerLayout);
		}
	}
}
