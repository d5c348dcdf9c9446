/*
 * Footer click handler that repeats the load-more logic. It requests the current page and sets
 * footer mode 1 while hasMore is 1, and otherwise only sets mode 3.
 */
package com.telronor.CloudDriveStudent.fragment;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.view.View;

final class ToStudyRetryClickListener implements View.OnClickListener {
	/**所有者*/
	private ToStudyFragment owner;

	ToStudyRetryClickListener(ToStudyFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// 点击重新加载列表
		// 在有更多的前提下继续加载
		if (owner.hasMore == 1) {
			// pageIndex advances only after a non-empty page, so a failed page is requested again
			// here.
			owner.requestList();
			owner.footerLayout = AppTools.listFooter(owner.context, 1, owner.footerLayout);
		} else {
			owner.footerLayout = AppTools.listFooter(owner.context, 3, owner.footerLayout);
		}
	}
}
