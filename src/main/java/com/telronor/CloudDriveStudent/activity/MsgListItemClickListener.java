/*
 * Opens the link of a tapped notice in MsgListActivity through CommonUtils.openWebPage, using the
 * notice title as the page title; a notice without a link does nothing.
 */
package com.telronor.CloudDriveStudent.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.telronor.CloudDriveStudent.common.CommonUtils;
import com.telronor.CloudDriveStudent.model.Notice;

final class MsgListItemClickListener implements OnItemClickListener {

	private MsgListActivity activity;

	MsgListItemClickListener(MsgListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The shift by one maps the tapped row onto messageList, so position 1 reads
		// messageList[0].
		position -= 1;
		Notice notice = this.activity.messageList.get(position);
		// A link equal to the text "null" is treated the same as an empty link.
		if (!TextUtils.isEmpty(notice.getLink()) && !"null".equals(notice.getLink())) {
			CommonUtils.openWebPage(this.activity.context, notice.getTitle(), notice.getLink());
		}
	}

}
