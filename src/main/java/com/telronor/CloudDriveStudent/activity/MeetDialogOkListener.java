/*
 * Closes the current PopupHelper popup on click and does nothing else; the constructor discards
 * its MeetActivity, so it acts exactly like the cancel listener.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.telronor.CloudDriveStudent.common.PopupHelper;

final class MeetDialogOkListener implements OnClickListener {

	MeetDialogOkListener(MeetActivity activity) {
	}

	@Override
	public final void onClick(View v) {
		PopupHelper.dismissPopup();
	}

}
