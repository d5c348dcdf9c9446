package com.telronor.CloudDriveStudent.fragment;

import android.support.v7.widget.u_2;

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
			owner.requestList();
			owner.footerLayout = u_2.listFooter(owner.context, 1, owner.footerLayout);
		} else {
			owner.footerLayout = u_2.listFooter(owner.context, 3, owner.footerLayout);
		}
	}
}
