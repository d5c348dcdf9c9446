/*
 * Implements g from the pull-to-refresh library. Its a override requests more records only while
 * loadState equals 1.
 */
package com.telronor.CloudDriveStudent.activity;

import com.handmark.pulltorefresh.library.g;

final class ShareRecordLoadMoreListener implements g {

	private ShareRecordActivity activity;

	ShareRecordLoadMoreListener(final ShareRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		if (activity.loadState == 1) {
			activity.requestRecords();
		}
	}
}
