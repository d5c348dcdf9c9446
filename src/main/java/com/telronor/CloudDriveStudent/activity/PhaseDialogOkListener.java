/*
 * Closes the result popup, then reloads the phase log through the activity held by the
 * PhaseResultHandler that created this listener.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;

import com.telronor.CloudDriveStudent.common.PopupHelper;

final class PhaseDialogOkListener implements View.OnClickListener {

	private PhaseResultHandler handler;

	PhaseDialogOkListener(PhaseResultHandler handler) 
	{
		this.handler = handler;
	}

	@Override
	public void onClick(View v) 
	{
		PopupHelper.dismissPopup();
		handler.activity.loadLog();
	}
}
