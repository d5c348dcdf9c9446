package com.telronor.CloudDriveStudent.fragment;

final class HistoryLoadMoreListener implements com.handmark.pulltorefresh.library.g {

	/**所有者*/
	private HistoryStudyFragment owner;

	HistoryLoadMoreListener(HistoryStudyFragment owner) {
		this.owner = owner;
	}

	@Override
	public void a() {
		// Paging state lives in HistoryStudyFragment; this listener only triggers loadMore.
		HistoryStudyFragment.loadMore(owner);
	}
}
