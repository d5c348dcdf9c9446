/*
 * Closes the cancel-order screen after a successful cancel. A click dismisses the popup and
 * finishes the handler's activity, the same steps as the failure listener.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;

import com.telronor.CloudDriveStudent.common.PopupHelper;

final class CancelSuccessClickListener implements View.OnClickListener {
	private CancelOrderResponseHandler handler;

	CancelSuccessClickListener(CancelOrderResponseHandler responseHandler) {
		handler = responseHandler;
	}

	@Override
	public final void onClick(View view) {
		PopupHelper.dismissPopup();
		handler.activity.finish();
	}
}
