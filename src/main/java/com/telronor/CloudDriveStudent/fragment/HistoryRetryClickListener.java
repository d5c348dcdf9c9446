package com.telronor.CloudDriveStudent.fragment;

import android.view.View;

final class HistoryRetryClickListener implements View.OnClickListener {
	/**所有者*/
	private HistoryStudyFragment owner;

	HistoryRetryClickListener(HistoryStudyFragment owner) {
		this.owner = owner;
	}

	/**
	 * Retry and load-more both go through loadMore and request the same page.
	 */
	@Override
	public void onClick(View v) {
		// 点击重新加载列表
		HistoryStudyFragment.loadMore(owner);
	}
}
