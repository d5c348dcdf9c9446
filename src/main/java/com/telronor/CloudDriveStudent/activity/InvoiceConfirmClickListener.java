/*
 * Confirm action of the success popup built by InvoiceResponseHandler: dismisses the popup and
 * finishes that handler's activity.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;

import com.telronor.CloudDriveStudent.common.PopupHelper;

final class InvoiceConfirmClickListener implements View.OnClickListener {
	
	private InvoiceResponseHandler handler;
	
	InvoiceConfirmClickListener(InvoiceResponseHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		PopupHelper.dismissPopup();
		handler.activity.finish();
	}
}
