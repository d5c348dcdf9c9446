/*
 * Opens MsgListActivity for a tapped message category.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class MsgCenterItemClickListener implements OnItemClickListener {

	private MsgCenterActivity activity;

	MsgCenterItemClickListener(MsgCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(this.activity.context, MsgListActivity.class);
			intent.putExtra("id", position);
			// The id extra keeps the unshifted position, but the title comes from position - 1;
			// for example, a tap at position 2 sends id 2 with the title of categories[1].
			intent.putExtra("title", this.activity.categories.get(position - 1).getTitle());
			this.activity.startActivity(intent);
	}

}
