/*
 * Dismisses the current popup through PopupHelper on any click and does nothing else.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;

import com.telronor.CloudDriveStudent.common.PopupHelper;

final class InvoiceDismissClickListener implements View.OnClickListener {
	
	InvoiceDismissClickListener(InvoiceActivity activity) {
		
	}

	@Override
	public void onClick(View v) {
		PopupHelper.dismissPopup();
	}

}
