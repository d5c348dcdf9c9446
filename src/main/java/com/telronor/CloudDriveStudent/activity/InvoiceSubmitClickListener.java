/*
 * On click, dismisses the current popup first, then starts the invoice submission through the
 * activity's submitInvoice.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;

import com.telronor.CloudDriveStudent.common.PopupHelper;

final class InvoiceSubmitClickListener implements View.OnClickListener {
	
	private InvoiceActivity activity;
	
	InvoiceSubmitClickListener(InvoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PopupHelper.dismissPopup();
		activity.submitInvoice();
	}

}
