/*
 * Closes the cancel-order screen after a failed cancel. A click dismisses the current popup and
 * finishes the activity held by the response handler.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;

import com.telronor.CloudDriveStudent.common.PopupHelper;

final class CancelFailClickListener implements View.OnClickListener {
	private CancelOrderResponseHandler handler;

	CancelFailClickListener(CancelOrderResponseHandler responseHandler) {
		super();
		handler = responseHandler;
	}

	@Override
	public final void onClick(View view) {
		PopupHelper.dismissPopup();
		handler.activity.finish();
	}
}
