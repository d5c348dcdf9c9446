/*
 * Calls the static MsgListActivity.loadMore with its activity on each click, the same call
 * MsgListLoadMoreListener makes.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class MsgListRetryClickListener implements OnClickListener {

	private MsgListActivity activity;

	MsgListRetryClickListener(MsgListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		MsgListActivity.loadMore(this.activity);
	}

}
